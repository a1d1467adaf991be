/*
 * Describes one material as a Wire protobuf message: a required url plus an optional md5 string
 * and an optional 64-bit size. The builder's build() throws when url is missing, and the nested
 * adapter's decode routes every tag into a Builder and ends with build(), so a payload without tag
 * 1 cannot be decoded. Null optional fields are handled without failing in equality and hashing
 * and are left out of the text, the size and the encoding, while url is always written.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Mat extends Message<Mat, Mat.Builder> {
    public static final ProtoAdapter<Mat> ADAPTER = new MatAdapter();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_MD5 = "";

    public static final Long DEFAULT_SIZE = 0L;

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1)
    public final String url;

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String md5;

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long size;

    public Mat(String url, String md5, Long size) {
        this(url, md5, size, ByteString.EMPTY);
    }

    public Mat(String url, String md5, Long size, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.md5 = md5;
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Mat)) return false;
        Mat o = (Mat) other;
        // url is compared with plain equals, relying on it being non-null as build() requires,
        // whereas md5 and size go through Internal.equals because either may be null.
        return unknownFields().equals(o.unknownFields())
                    && this.url.equals(o.url)
                    && Internal.equals(this.md5, o.md5)
                    && Internal.equals(this.size, o.size);
    }

    @Override
    public int hashCode() {
        // Cached like the other messages; with only url set the result is ((u*37+url)*37+0)*37+0,
        // nulls adding 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + url.hashCode();
            result = result * 37 + (this.md5 != null ? this.md5.hashCode() : 0);
            result = result * 37 + (this.size != null ? this.size.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = this.url;
        builder.md5 = this.md5;
        builder.size = this.size;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // url is always appended, so the leading ", " always exists for replace to turn into the
        // prefix; url "a" with size 10 and no md5 gives Mat{url=a, size=10}.
        builder.append(", url=").append(this.url);
        if (this.md5 != null) builder.append(", md5=").append(this.md5);
        if (this.size != null) builder.append(", size=").append(this.size);
        return builder.replace(0, 2, "Mat{").append('}')
                    .toString();
    }

    public static final class Builder extends Message.Builder<Mat, Builder> {
        public String url;

        public String md5;

        public Long size;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder size(Long size) {
            this.size = size;
            return this;
        }

        @Override
        public Mat build() {
            // Only url is checked; md5 and size stay null when unset, and DEFAULT_MD5 and
            // DEFAULT_SIZE are not substituted here.
            if (this.url == null) {
                throw Internal.missingRequiredFields(this.url, "url");
            }
            return new Mat(this.url,
                                this.md5,
                                this.size,
                                super.buildUnknownFields());
        }
    }

    private static final class MatAdapter extends ProtoAdapter<Mat> {
        MatAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Mat.class);
        }

        @Override
        public int encodedSize(Mat value) {
            // url is sized unconditionally, as encode always writes it; size is an INT64 varint,
            // so its byte count grows with magnitude and a negative value takes ten varint bytes
            // plus its tag.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                    + (value.md5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5) : 0)
                    + (value.size != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.size) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Mat value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            if (value.md5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5);
            if (value.size != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.size);
            // Unknown field bytes go after tags 1 to 3 so unrecognised data survives re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Mat decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Tags 1 to 3 each set one field, and a later occurrence of the same tag overwrites
            // the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.md5(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.size(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Unrecognised tags are kept as unknown fields, typed by their wire
                        // encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build() throws here if tag 1 never appeared in the payload.
            return builder.build();
        }

        @Override
        public Mat redact(Mat value) {
            Builder builder = value.newBuilder();
            // Redaction keeps url, md5 and size as they are and only clears unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
