/*
 * An immutable protobuf message with two optional sub-messages, marketInfo at tag 1 and xgameInfo
 * at tag 2, plus unknown fields kept as raw bytes. The nested adapter sizes, encodes, decodes and
 * redacts it. Decoding fills a Builder field by field and build creates the message, so fields
 * this class does not know survive a decode and re-encode.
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

/**
 * The strategy that a {@link Response} carries: the app market's and the instant-game platform's info.
 */
public final class ResponseInfo extends Message<ResponseInfo, ResponseInfo.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * The adapter given to the base class by the constructor and used wherever this message is
     * nested in another.
     */
    public static final ProtoAdapter<ResponseInfo> ADAPTER = new ResponseInfoAdapter();
    @WireField(
            tag = 1,
            adapter = "com.ixtavio.mobad.strategy.proto.MarketInfo#ADAPTER"
    )
    public final MarketInfo marketInfo;
    @WireField(
            tag = 2,
            adapter = "com.ixtavio.mobad.strategy.proto.XgameInfo#ADAPTER"
    )
    public final XgameInfo xgameInfo;

    public ResponseInfo(MarketInfo marketInfo, XgameInfo xgameInfo) {
        this(marketInfo, xgameInfo, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of fields this class does not know; the two-argument form
     * passes ByteString.EMPTY.
     */
    public ResponseInfo(MarketInfo marketInfo, XgameInfo xgameInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.marketInfo = marketInfo;
        this.xgameInfo = xgameInfo;
    }

    /**
     * Messages are equal only when their unknown fields and both sub-messages match;
     * Internal.equals treats two nulls as equal.
     */
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseInfo)) return false;
        ResponseInfo info = (ResponseInfo) other;
        return unknownFields().equals(info.unknownFields()) && Internal.equals(marketInfo, info.marketInfo)
                && Internal.equals(xgameInfo, info.xgameInfo);
    }

    /**
     * Computed lazily and cached in the base class's hashCode field. Since 0 means not yet
     * computed, a message whose hash really is 0 recomputes it on each call.
     */
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // With both fields null the result is unknownFields().hashCode() times 37 times 37.
            result = unknownFields().hashCode() * 37 + (marketInfo != null ? marketInfo.hashCode() : 0);
            result = result * 37 + (xgameInfo != null ? xgameInfo.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Copies the fields and the unknown bytes into a new Builder, so editing the builder leaves
     * this message unchanged.
     */
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.marketInfo = marketInfo;
        builder.xgameInfo = xgameInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (marketInfo != null) builder.append(", marketInfo=").append(marketInfo);
        if (xgameInfo != null) builder.append(", xgameInfo=").append(xgameInfo);
        // Replaces the leading ", " with "ResponseInfo{". With both fields null the builder is
        // empty, so the replace only inserts, giving "ResponseInfo{}".
        builder.replace(0, 2, "ResponseInfo{");
        builder.append('}');
        return builder.toString();
    }

    /**
     * The builder's fields are public and its setters return it for chaining. build uses the
     * current values plus any collected unknown fields.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ResponseInfo, Builder> {
        public MarketInfo marketInfo;
        public XgameInfo xgameInfo;

        public final Builder marketInfo(MarketInfo marketInfo) {
            this.marketInfo = marketInfo;
            return this;
        }

        public final Builder xgameInfo(XgameInfo xgameInfo) {
            this.xgameInfo = xgameInfo;
            return this;
        }

        public final ResponseInfo build() {
            return new ResponseInfo(marketInfo, xgameInfo, buildUnknownFields());
        }
    }

    private static final class ResponseInfoAdapter extends ProtoAdapter<ResponseInfo> {
        ResponseInfoAdapter() {
            // LENGTH_DELIMITED because, when nested, the message is written as a length-prefixed
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, ResponseInfo.class);
        }

        /**
         * An absent field adds nothing; a present one adds its tag, length prefix and body. The
         * raw unknown-field bytes are added on top.
         */
        public final int encodedSize(ResponseInfo value) {
            return (value.marketInfo != null ? MarketInfo.ADAPTER.encodedSizeWithTag(1, value.marketInfo) : 0)
                    + (value.xgameInfo != null ? XgameInfo.ADAPTER.encodedSizeWithTag(2, value.xgameInfo) : 0)
                    + value.unknownFields().size();
        }

        public final void encode(ProtoWriter writer, ResponseInfo value) throws IOException {
            if (value.marketInfo != null) MarketInfo.ADAPTER.encodeWithTag(writer, 1, value.marketInfo);
            if (value.xgameInfo != null) XgameInfo.ADAPTER.encodeWithTag(writer, 2, value.xgameInfo);
            // Unknown fields are written after the known ones, byte for byte as they were read.
            writer.writeBytes(value.unknownFields());
        }

        public final ResponseInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 replaces the earlier value, since the setter just
                        // assigns it.
                        builder.marketInfo(MarketInfo.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.xgameInfo(XgameInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter of its wire encoding
                        // and kept, so encode writes it back.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            // The token from beginMessage is handed back here, closing this message's bytes in the
            // reader.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Each present sub-message is redacted through its own adapter. All unknown fields are
         * dropped, and a new message is returned.
         */
        public final ResponseInfo redact(ResponseInfo value) {
            Builder builder = value.newBuilder();
            if (builder.marketInfo != null) builder.marketInfo = MarketInfo.ADAPTER.redact(builder.marketInfo);
            if (builder.xgameInfo != null) builder.xgameInfo = XgameInfo.ADAPTER.redact(builder.xgameInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
