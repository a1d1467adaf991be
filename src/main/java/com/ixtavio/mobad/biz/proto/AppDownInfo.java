/*
 * Models a downloadable app as four optional strings, tags 1 to 4, in an immutable protobuf
 * message, with a nested adapter that writes and reads its wire form. Decoding walks the tags into
 * a Builder and then calls build. newBuilder goes the other way, copying known and unknown fields
 * so that a changed copy can be built. encodedSize and encode must agree field for field, and both
 * add the stored unknown-field bytes after the known tags.
 */
package com.ixtavio.mobad.biz.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Extends the library Message class, which stores the unknown fields and the cached hash used
 * below.
 */
public final class AppDownInfo extends Message<AppDownInfo, AppDownInfo.Builder> {
    public static final ProtoAdapter<AppDownInfo> ADAPTER = new AppDownInfoAdapter();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_MD5 = "";
    public static final String DEFAULT_PKGNAME = "";
    public static final String DEFAULT_APPNAME = "";
    /**
     *  url
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String url;
    /**
     *  md5
     */
    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String md5;
    /**
     *  pkgName
     */
    @WireField(
            tag = 3,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String pkgName;
    /**
     *  appName
     */
    @WireField(
            tag = 4,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String appName;

    public AppDownInfo(String url, String md5, String pkgName, String appName) {
        this(url, md5, pkgName, appName, ByteString.EMPTY);
    }

    /**
     * Every creation path ends here: build passes the bytes collected for unrecognized tags, and
     * the shorter constructor passes an empty ByteString.
     */
    public AppDownInfo(String url, String md5, String pkgName, String appName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.md5 = md5;
        this.pkgName = pkgName;
        this.appName = appName;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (! (other instanceof AppDownInfo)) {
            return false;
        } else {
            AppDownInfo o = (AppDownInfo)other;
            return Internal.equals(this.unknownFields(), o.unknownFields())
                    && Internal.equals(this.url, o.url)
                    && Internal.equals(this.md5, o.md5)
                    && Internal.equals(this.pkgName, o.pkgName)
                    && Internal.equals(this.appName, o.appName);
        }
    }

    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Fields are folded in a fixed order, multiplying by 37 at each step and adding 0 for
            // null, so swapping the url and md5 values changes the hash.
            result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
            result = result * 37 + (this.md5 != null ? this.md5.hashCode() : 0);
            result = result * 37 + (this.pkgName != null ? this.pkgName.hashCode() : 0);
            result = result * 37 + (this.appName != null ? this.appName.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = this.url;
        builder.md5 = this.md5;
        builder.pkgName = this.pkgName;
        builder.appName = this.appName;
        // Copying the unknown fields here is what lets an edited copy keep tags this class cannot
        // read.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.url != null) {
            builder.append(", url=").append(this.url);
        }

        if (this.md5 != null) {
            builder.append(", md5=").append(this.md5);
        }

        if (this.pkgName != null) {
            builder.append(", pkgName=").append(this.pkgName);
        }

        if (this.appName != null) {
            builder.append(", appName=").append(this.appName);
        }

        return builder.replace(0, 2, "AppDownInfo{").append('}').toString();
    }

    private static final class AppDownInfoAdapter extends ProtoAdapter<AppDownInfo> {
        AppDownInfoAdapter() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, AppDownInfo.class);
        }

        public final int encodedSize(AppDownInfo value) {
            // Each non-null string counts a one-byte key for tags 1 to 4, a varint length and its
            // UTF-8 bytes, so a url of 8 ASCII bytes adds 1 + 1 + 8 = 10. A null field adds
            // nothing, matching encode, which skips it. Unknown fields add their raw size.
            return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
                    + (value.md5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5) : 0)
                    + (value.pkgName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.pkgName) : 0)
                    + (value.appName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.appName) : 0)
                    + value.unknownFields().size();
        }

        public final void encode(ProtoWriter writer, AppDownInfo value) throws IOException {
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            }

            if (value.md5 != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5);
            }

            if (value.pkgName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pkgName);
            }

            if (value.appName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.appName);
            }

            // Unknown fields go last, so a decoded and re-encoded message may place them after
            // tags that came after them in the input.
            writer.writeBytes(value.unknownFields());
        }

        public final AppDownInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message. Only then is the scope closed
                // with the token and the builder built.
                if (tag == -1L) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.md5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.pkgName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.appName(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are decoded with the raw adapter for their wire type and
                        // recorded on the builder, so unrecognized fields are not dropped.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public final AppDownInfo redact(AppDownInfo value) {
            // Redaction here only removes unknown fields. The four known strings pass through
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }







    /**
     * The fields are public, so they can be set directly, as newBuilder does, or through the
     * chained setters below.
     */
    public static final class Builder extends Message.Builder<AppDownInfo, Builder> {
        public String url;
        public String md5;
        public String pkgName;
        public String appName;

        public Builder() {
        }


        /**
         *  url
         */
        public final Builder url(String url) {
            this.url = url;
            return this;
        }
        /**
         *  md5
         */
        public final Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }
        /**
         *  包名
         */
        public final Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }
        /**
         *  应用名
         */
        public final Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public final AppDownInfo build() {
            // build copies the current values into a new message, so the builder can go on
            // changing without affecting messages already built.
            return new AppDownInfo(this.url, this.md5, this.pkgName,this.appName, super.buildUnknownFields());
        }


    }
}
