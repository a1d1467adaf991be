/*
 * Defines the nested ad-slot part of a content-feed request as an immutable protobuf message,
 * together with its Wire codec. It holds a required string at tag 1 and an optional string at tag
 * 2. Its ADAPTER is what the enclosing request message uses for its tag 6. As in the enclosing
 * message, the Builder's build() enforces the required field for both hand-built and decoded
 * instances. Unrecognised tags are preserved and written back on encode.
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

/**
 * 信息流请求广告基础协议
 */
public final class AdContentRequestDataAd extends Message<AdContentRequestDataAd, AdContentRequestDataAd.Builder> {
    public static final ProtoAdapter<AdContentRequestDataAd> ADAPTER = new AdContentRequestDataAdAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Schema-level defaults only. Neither the constructors nor decode fill them in, so an absent
     * posSize stays null.
     */
    public static final String DEFAULT_POSID = "";

    public static final String DEFAULT_POSSIZE = "";

    /**
     * Required. build() rejects null, while equals, hashCode, toString and both encode paths
     * dereference it unconditionally.
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String posId;

    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String posSize;

    /**
     * For instances created in code with no unknown fields to carry.
     */
    public AdContentRequestDataAd(String posId, String posSize) {
        this(posId, posSize, ByteString.EMPTY);
    }

    public AdContentRequestDataAd(String posId, String posSize, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.posId = posId;
        this.posSize = posSize;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.posId = posId;
        builder.posSize = posSize;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdContentRequestDataAd)) return false;
        AdContentRequestDataAd o = (AdContentRequestDataAd) other;
        // Unknown fields count toward equality, and posId is compared directly because it is
        // required.
        return unknownFields().equals(o.unknownFields())
                && posId.equals(o.posId)
                && Internal.equals(posSize, o.posSize);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited field. A result of 0 is recomputed on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + posId.hashCode();
            result = result * 37 + (posSize != null ? posSize.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // posId is always appended, so the buffer starts with ", " and replace(0, 2, ...) can put
        // the class name there. For example, posId "p1" alone gives
        // "AdContentRequestDataAd{posId=p1}".
        builder.append(", posId=").append(posId);
        if (posSize != null) builder.append(", posSize=").append(posSize);
        return builder.replace(0, 2, "AdContentRequestDataAd{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AdContentRequestDataAd, Builder> {
        public String posId;

        public String posSize;

        public Builder() {
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder posSize(String posSize) {
            this.posSize = posSize;
            return this;
        }

        @Override
        public AdContentRequestDataAd build() {
            // The only place posId is enforced. decode relies on this check, so input without tag
            // 1 fails to decode.
            if (posId == null) {
                throw Internal.missingRequiredFields(posId, "posId");
            }
            return new AdContentRequestDataAd(posId, posSize, super.buildUnknownFields());
        }
    }

    private static final class AdContentRequestDataAdAdapter extends ProtoAdapter<AdContentRequestDataAd> {
        public AdContentRequestDataAdAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestDataAd.class);
        }

        @Override
        public int encodedSize(AdContentRequestDataAd value) {
            // For example, posId "abc" costs one tag byte, one length byte and three payload
            // bytes, which is 5. This total must equal what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.posId)
                    + (value.posSize != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.posSize) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdContentRequestDataAd value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.posId);
            if (value.posSize != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.posSize);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdContentRequestDataAd decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads tags until nextTag returns -1. A repeated tag replaces the earlier value, and
            // other tags are stored raw as unknown fields.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.posId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.posSize(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AdContentRequestDataAd redact(AdContentRequestDataAd value) {
            // Neither field is marked for redaction, so redact only drops unknown fields. The
            // rebuilt copy must still have posId.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
