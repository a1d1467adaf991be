/*
 * Carries two optional strings, origin and secret, as a Wire protobuf message with a builder and a
 * nested adapter. Either field may be null: equality and hashing handle null without failing,
 * toString, encodedSize and encode leave a null field out, and build() never throws. Decoding
 * fills a Builder per tag, keeps unrecognised tags as unknown fields and finishes with build().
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

public final class InstantIds extends Message<InstantIds, InstantIds.Builder> {
    public static final ProtoAdapter<InstantIds> ADAPTER = new InstantIdsAdapter();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ORIGIN = "";

    public static final String DEFAULT_SECRET = "";

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String origin;

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String secret;

    public InstantIds(String origin, String secret) {
        this(origin, secret, ByteString.EMPTY);
    }

    public InstantIds(String origin, String secret, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.origin = origin;
        this.secret = secret;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InstantIds)) return false;
        InstantIds o = (InstantIds) other;
        // Internal.equals is used for both fields because either may be null; unknown fields must
        // match as well.
        return unknownFields().equals(o.unknownFields())
                    && Internal.equals(this.origin, o.origin)
                    && Internal.equals(this.secret, o.secret);
    }

    @Override
    public int hashCode() {
        // Same cached scheme as the other messages, with a null field adding 0, so when both are
        // null the result is u*37*37, that is u*1369 for unknown-field hash u.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.origin != null ? this.origin.hashCode() : 0);
            result = result * 37 + (this.secret != null ? this.secret.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.origin = this.origin;
        builder.secret = this.secret;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // When both fields are null the buffer is empty and replace(0, 2, ...) on it yields just
        // InstantIds{}; with only secret "s" set the text is InstantIds{secret=s}.
        if (this.origin != null) builder.append(", origin=").append(this.origin);
        if (this.secret != null) builder.append(", secret=").append(this.secret);
        return builder.replace(0, 2, "InstantIds{").append('}')
                    .toString();
    }

    public static final class Builder extends Message.Builder<InstantIds, Builder> {
        public String origin;

        public String secret;

        public Builder() {
        }

        public Builder origin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        @Override
        public InstantIds build() {
            // No field is required, so build() returns a message even from an untouched Builder.
            return new InstantIds(this.origin,
                                        this.secret,
                                        super.buildUnknownFields());
        }
    }

    private static final class InstantIdsAdapter extends ProtoAdapter<InstantIds> {
        InstantIdsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, InstantIds.class);
        }

        @Override
        public int encodedSize(InstantIds value) {
            // A null field adds 0 bytes, matching encode, which writes no tag for it; an empty
            // string is non-null and still costs its tag and length bytes.
            return (value.origin != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.origin) : 0)
                    + (value.secret != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.secret) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InstantIds value) throws IOException {
            if (value.origin != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.origin);
            if (value.secret != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.secret);
            // Preserved unknown fields follow the known ones so a round trip keeps them.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InstantIds decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // An empty payload leaves both fields null; if a tag repeats, the last value read
            // wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.origin(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.secret(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are decoded by their wire encoding and stored on the
                        // builder.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public InstantIds redact(InstantIds value) {
            Builder builder = value.newBuilder();
            // Redaction only clears unknown fields; origin and secret pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
