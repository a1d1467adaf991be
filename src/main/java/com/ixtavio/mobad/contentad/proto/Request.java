/*
 * Represents a request as a Wire protobuf message made of three required parts: a protocol version
 * string, an AdContentRequestHeader and an AdContentRequestData. The builder refuses to build
 * unless all three are set, and the nested adapter relies on it, decoding each tag into a Builder
 * and calling build() at the end. Sizing, encoding and redaction delegate the two nested parts to
 * their own ADAPTER instances, so the bytes are the version string, then header and data as tagged
 * submessages, then any preserved unknown fields.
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

public final class Request extends Message<Request, Request.Builder> {
    public static final ProtoAdapter<Request> ADAPTER = new RequestAdapter();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_PROTOCOLVERSION = "";

    /**
     * 协议头版本号
     */
    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1)
    public final String protocolVersion;

    @WireField(adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestHeader#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2)
    public final AdContentRequestHeader header;

    @WireField(adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestData#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 3)
    public final AdContentRequestData data;

    public Request(String protocolVersion, AdContentRequestHeader header, AdContentRequestData data) {
        this(protocolVersion, header, data, ByteString.EMPTY);
    }

    public Request(String protocolVersion, AdContentRequestHeader header, AdContentRequestData data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.protocolVersion = protocolVersion;
        this.header = header;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Request)) return false;
        Request o = (Request) other;
        // All three required parts use their own equals, which assumes they are non-null as
        // build() enforces; unknown fields also count, so preserved extra tags make otherwise
        // equal requests differ.
        return unknownFields().equals(o.unknownFields())
                && this.protocolVersion.equals(o.protocolVersion)
                && this.header.equals(o.header)
                && this.data.equals(o.data);
    }

    @Override
    public int hashCode() {
        // Cached like the other messages and combined as ((u*37+version)*37+header)*37+data, the
        // header and data hashes coming from the nested messages themselves.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + protocolVersion.hashCode();
            result = result * 37 + header.hashCode();
            result = result * 37 + data.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.protocolVersion = this.protocolVersion;
        // Only the references to header and data are copied, so the builder and this message share
        // the same nested objects.
        builder.header = this.header;
        builder.data = this.data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // All three parts are always appended and the nested ones render through their own
        // toString, giving nested text such as Request{protocolVersion=1, header=..., data=...}.
        builder.append(", protocolVersion=").append(this.protocolVersion);
        builder.append(", header=").append(this.header);
        builder.append(", data=").append(this.data);
        return builder.replace(0, 2, "Request{").append('}')
                .toString();
    }

    public static final class Builder extends Message.Builder<Request, Builder> {

        public String protocolVersion;

        public AdContentRequestHeader header;

        public AdContentRequestData data;

        public Builder() {
        }

        /**
         * 协议头版本号
         */
        public Builder protocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public Builder header(AdContentRequestHeader header) {
            this.header = header;
            return this;
        }

        public Builder data(AdContentRequestData data) {
            this.data = data;
            return this;
        }

        @Override
        public Request build() {
            // Each part is passed to missingRequiredFields together with its name so the exception
            // can name whichever ones are null.
            if (this.protocolVersion == null
                    || this.header == null
                    || this.data == null) {
                throw Internal.missingRequiredFields(this.protocolVersion, "protocolVersion",
                        this.header, "header",
                        this.data, "data");
            }
            return new Request(this.protocolVersion,
                    this.header,
                    this.data,
                    super.buildUnknownFields());
        }
    }

    private static final class RequestAdapter extends ProtoAdapter<Request> {
        RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Request.class);
        }

        @Override
        public int encodedSize(Request value) {
            // Nested sizes come from each part's adapter including its tag and length prefix; this
            // sum must match what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.protocolVersion)
                    + AdContentRequestHeader.ADAPTER.encodedSizeWithTag(2, value.header)
                    + AdContentRequestData.ADAPTER.encodedSizeWithTag(3, value.data)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Request value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.protocolVersion);
            AdContentRequestHeader.ADAPTER.encodeWithTag(writer, 2, value.header);
            AdContentRequestData.ADAPTER.encodeWithTag(writer, 3, value.data);
            // Preserved unknown bytes are written last so unrecognised fields survive a round
            // trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Request decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A repeated tag replaces the earlier value; a second header or data submessage
            // overwrites the first rather than being merged into it.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.protocolVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.header(AdContentRequestHeader.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.data(AdContentRequestData.ADAPTER.decode(reader));
                        break;
                    default: {
                        // Unrecognised tags are read by their wire encoding and kept as unknown
                        // fields on the builder.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Ending in build() means a payload missing any of tags 1 to 3 fails decoding with the
            // missing-field exception.
            return builder.build();
        }

        @Override
        public Request redact(Request value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into header and data through their adapters, leaves
            // protocolVersion unchanged and clears this message's unknown fields before
            // rebuilding.
            builder.header = AdContentRequestHeader.ADAPTER.redact(builder.header);
            builder.data = AdContentRequestData.ADAPTER.redact(builder.data);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
