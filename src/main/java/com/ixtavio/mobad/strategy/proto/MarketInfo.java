/*
 * Defines an immutable protobuf message with an optional string in field 1 and an optional int32
 * in field 2, and it keeps any unrecognized fields as raw bytes. The nested adapter reads wire
 * data tag by tag into a Builder, which then builds the message. Encoding writes each known field
 * only when it is non-null, then appends the stored unknown bytes. newBuilder copies a message
 * back into a Builder, and redact uses that copy to drop the unknown fields.
 */
package com.ixtavio.mobad.strategy.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class MarketInfo extends Message<MarketInfo, MarketInfo.Builder> {
    public static final String DEFAULT_VERNAME = "";
    public static final Integer DEFAULT_VERCODE = 100;
    private static final long serialVersionUID = 0;
    /**
     * The constructors pass this adapter to the superclass, so every instance encodes, decodes and
     * computes its size through it.
     */
    public static final ProtoAdapter<MarketInfo> ADAPTER = new MarketInfoAdapter();
    /**
     * These tag numbers must match the ones the adapter uses in encode, decode and encodedSize.
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String verName;
    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer verCode;

    public MarketInfo(String verName, Integer verCode) {
        // A message built this way carries no unknown fields.
        this(verName, verCode,ByteString.EMPTY);
    }

    public MarketInfo(String verName, Integer verCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.verName = verName;
        this.verCode = verCode;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MarketInfo)) {
            return false;
        } else {
            MarketInfo info = (MarketInfo)other;
            // Unknown fields are part of equality, so two messages with the same verName and
            // verCode but different unknown bytes are not equal; Internal.equals treats two nulls
            // as equal.
            return this.unknownFields().equals(info.unknownFields()) && Internal.equals(this.verName, info.verName) && Internal.equals(this.verCode, info.verCode);
        }
    }

    public final int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed. A hash that
        // really works out to 0 is recomputed on each call, but the result is the same. With both
        // fields null the result is the unknown-fields hash times 37 times 37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.verName != null ? this.verName.hashCode() : 0);
            result = result * 37 + (this.verCode != null ? this.verCode.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public final MarketInfo.Builder newBuilder() {
        Builder builder = new Builder();
        builder.verName = this.verName;
        builder.verCode = this.verCode;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.verName != null) {
            builder.append(", verName=");
            builder.append(this.verName);
        }

        if (this.verCode != null) {
            builder.append(", verCode=");
            builder.append(this.verCode);
        }

        // Each field is appended with a leading ", ", so swapping the first two characters gives
        // "MarketInfo{verName=a, verCode=1}". With both fields null the buffer is empty and the
        // result is "MarketInfo{}".
        builder.replace(0, 2, "MarketInfo{");
        builder.append('}');
        return builder.toString();
    }

    private static final class MarketInfoAdapter extends ProtoAdapter<MarketInfo> {
        MarketInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MarketInfo.class);
        }

        public final int encodedSize(MarketInfo info) {
            // Adds up the same parts that encode writes, so the size matches the encoded output.
            return (info.verName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, info.verName) : 0) + (info.verCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, info.verCode) : 0) + info.unknownFields().size();
        }

        public final MarketInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1,
            // which marks the end of this message.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If a tag appears more than once, the last value read replaces the
                        // earlier ones.
                        builder.verName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.verCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unknown tag is read by its own wire encoding and stored, so it can be
                        // written out again later.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        Object value = encoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, encoding, value);
                }
            }
        }

        public final void encode(ProtoWriter writer, MarketInfo info) throws IOException {
            if (info.verName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, info.verName);
            }

            if (info.verCode != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, info.verCode);
            }

            // Unknown bytes always come after the known fields, so their order on the wire can
            // change after a decode and re-encode.
            writer.writeBytes(info.unknownFields());
        }

        public final MarketInfo redact(MarketInfo info) {
            Builder builder = info.newBuilder();
            // Only the unknown fields are removed; verName and verCode are copied unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MarketInfo, MarketInfo.Builder> {
        public String verName;
        public Integer verCode;

        public final MarketInfo build() {
            // Fields never set stay null in the built message.
            return new MarketInfo(this.verName, this.verCode, super.buildUnknownFields());
        }

        public final MarketInfo.Builder verName(String verName) {
            this.verName = verName;
            return this;
        }

        public final MarketInfo.Builder verCode(Integer verCode) {
            this.verCode = verCode;
            return this;
        }
    }
}
