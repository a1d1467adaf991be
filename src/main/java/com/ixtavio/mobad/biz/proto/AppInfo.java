/*
 * Carries an app's identifier, package and version name as three optional strings, tags 1 to 3, in
 * an immutable protobuf message. Its nested adapter sizes, writes and reads the wire form,
 * building decoded values through the Builder, and newBuilder turns an instance back into a
 * Builder. Unknown tags met while decoding are kept as raw bytes and written back out after the
 * known ones.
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
 * 应用信息实体类
 */
public final class AppInfo extends Message<AppInfo, AppInfo.Builder> {
    /**
     * Created during class initialization and passed to super by each constructor, so the library
     * serializes every instance through it.
     */
    public static final ProtoAdapter<AppInfo> ADAPTER = new AppInfoAdapter();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_PKGNAME = "";
    public static final String DEFAULT_VERNAME = "";
    /**
     *  appId
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String appId;
    /**
     *  pkgName
     */
    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String pkgName;
    /**
     *  verName
     */
    @WireField(
            tag = 3,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String verName;

    public AppInfo(String appId, String pkgName, String verName) {
        this(appId, pkgName, verName, ByteString.EMPTY);
    }

    /**
     * Any of the strings may be null. Null fields are skipped by encode and toString.
     */
    public AppInfo(String appId, String pkgName, String verName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appId = appId;
        this.pkgName = pkgName;
        this.verName = verName;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (! (other instanceof AppInfo)) {
            return false;
        } else {
            AppInfo o = (AppInfo)other;
            // Equality checks the unknown fields first and then each string, so messages that
            // differ only in unrecognized tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields())
                    && Internal.equals(this.appId, o.appId)
                    && Internal.equals(this.pkgName, o.pkgName)
                    && Internal.equals(this.verName, o.verName);
        }
    }

    public final int hashCode() {
        int result = this.hashCode;
        // A zero cached value means the hash has not been computed yet. The result is stored so
        // that later calls skip hashing the strings.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.appId != null ? this.appId.hashCode() : 0);
            result = result * 37 + (this.pkgName != null ? this.pkgName.hashCode() : 0);
            result = result * 37 + (this.verName != null ? this.verName.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.appId = this.appId;
        builder.pkgName = this.pkgName;
        builder.verName = this.verName;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.appId != null) {
            builder.append(", appId=").append(this.appId);
        }

        if (this.pkgName != null) {
            builder.append(", pkgName=").append(this.pkgName);
        }

        if (this.verName != null) {
            builder.append(", verName=").append(this.verName);
        }

        // Strips the ", " in front of the first present field: with only verName "1.0" set, the
        // buffer holds ", verName=1.0", which becomes AppInfo{verName=1.0}.
        return builder.replace(0, 2, "AppInfo{").append('}').toString();
    }

    private static final class AppInfoAdapter extends ProtoAdapter<AppInfo> {
        AppInfoAdapter() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, AppInfo.class);
        }

        public final int encodedSize(AppInfo value) {
            // Sizes must match encode exactly. An appId of "12345" counts 1 key byte + 1 length
            // byte + 5 data bytes = 7, and null fields count 0.
            return (value.appId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId) : 0)
                    + (value.pkgName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.pkgName) : 0)
                    + (value.verName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.verName) : 0)
                    + value.unknownFields().size();
        }

        public final void encode(ProtoWriter writer, AppInfo value) throws IOException {
            if (value.appId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
            }

            if (value.pkgName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pkgName);
            }

            if (value.verName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.verName);
            }

            // Re-emits the raw bytes of tags this class does not know, after the three known
            // fields.
            writer.writeBytes(value.unknownFields());
        }

        public final AppInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1L) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Known tags go through the builder setters, so a tag seen twice keeps its last
                // value.
                switch (tag) {
                    case 1:
                        builder.appId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.pkgName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.verName(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Peeking at the wire type lets an unknown field be read whole and stored
                        // rather than skipped.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public final AppInfo redact(AppInfo value) {
            // Returns a copy with the same three strings and no unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Holds values until build is called. The fields are public and may be assigned directly.
     */
    public static final class Builder extends Message.Builder<AppInfo, Builder> {
        public String appId;
        public String pkgName;
        public String verName;

        public Builder() {
        }
        /**
         *  appId
         */
        public final Builder appId(String appId) {
            this.appId = appId;
            return this;
        }
        /**
         *  pkgName
         */
        public final Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }
        /**
         *  verName
         */
        public final Builder verName(String verName) {
            this.verName = verName;
            return this;
        }
        public final AppInfo build() {
            // No checks are made, so a builder with nothing set builds a message whose fields are
            // all null.
            return new AppInfo(this.appId, this.pkgName, this.verName, super.buildUnknownFields());
        }
    }
}
