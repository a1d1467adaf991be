/*
 * An immutable protobuf message that carries a required integer code, an optional message string,
 * an optional nested ResponseInfo and a required long deadline. Instances come from the Builder,
 * which rejects a missing code or deadline. ResponseAdapter writes the fields in tag order 1 to 4,
 * then appends any preserved unknown fields. Decoding fills a Builder and calls build, so input
 * that lacks tag 1 or tag 4 fails. Equality, hashing and newBuilder all include the unknown
 * fields, so a message keeps them through a decode and re-encode round trip.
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

public final class Response extends Message<Response, Response.Builder> {
    /**
     * Every instance passes this single adapter to its superclass, and all encoding and decoding
     * of Response goes through it.
     */
    public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();
    public static final String DEFAULT_MSG = "";
    public static final Integer DEFAULT_CODE = 0;
    public static final Long DEFAULT_DEADLINETIME = 0L;
    private static final long serialVersionUID = 0;
    /**
     * 错误码
     */
    @WireField(
        tag = 1,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer code;
    /**
     * 错误信息
     */
    @WireField(
        tag = 2,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String msg;
    /**
     * 响应结果
     */
    @WireField(
        tag = 3,
        adapter = "com.ixtavio.mobad.strategy.proto.ResponseInfo#ADAPTER"
    )
    public final ResponseInfo responseInfo;
    /**
     * 策略结果截止时间 ( 必需 )
     */
    @WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED
    )
    public final Long deadLineTime;

    public Response(Integer code, String msg, ResponseInfo responseInfo, Long deadLineTime) {
        // A directly constructed instance carries no unknown fields.
        this(code, msg, responseInfo, deadLineTime, ByteString.EMPTY);
    }

    public Response(Integer code, String msg, ResponseInfo responseInfo, Long deadLineTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.msg = msg;
        this.responseInfo = responseInfo;
        this.deadLineTime = deadLineTime;
    }

    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Response)) return false;
        Response o = (Response) other;
        // code and deadLineTime are dereferenced directly on the assumption that they are
        // non-null, as build() ensures. msg and responseInfo go through Internal.equals, which
        // accepts nulls.
        return unknownFields().equals(o.unknownFields())
                && this.code.equals(o.code)
                && Internal.equals(this.msg, o.msg)
                && Internal.equals(this.responseInfo, o.responseInfo)
                && this.deadLineTime.equals(o.deadLineTime);
    }

    public final int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that really equals 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + this.code.hashCode();
            result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
            result = result * 37 + (this.responseInfo != null ? this.responseInfo.hashCode() : 0);
            result = result * 37 + this.deadLineTime.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = this.code;
        builder.msg = this.msg;
        builder.responseInfo = this.responseInfo;
        builder.deadLineTime = this.deadLineTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part is prefixed with ", ", and then the first two characters are replaced. For
        // example, code=0 and deadLineTime=5 give ", code=0, deadLineTime=5", which becomes
        // "Response{code=0, deadLineTime=5}".
        builder.append(", code=").append(this.code);
        if (this.msg != null) builder.append(", msg=").append(this.msg);
        if (this.responseInfo != null) builder.append(", responseInfo=").append(this.responseInfo);
        builder.append(", deadLineTime=").append(this.deadLineTime);
        return builder.replace(0, 2, "Response{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Response, Builder> {
        public Integer code;
        public String msg;
        public ResponseInfo responseInfo;
        public Long deadLineTime;

        public Builder() {
        }

        public final Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public final Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public final Builder responseInfo(ResponseInfo responseInfo) {
            this.responseInfo = responseInfo;
            return this;
        }

        public final Builder deadLineTime(Long deadLineTime) {
            this.deadLineTime = deadLineTime;
            return this;
        }

        public final Response build() {
            // Both fields are required on the wire. Internal.missingRequiredFields throws an
            // exception that names whichever of the two is null.
            if (this.code == null || this.deadLineTime == null) {
                throw Internal.missingRequiredFields(this.code, "code",
                        this.deadLineTime, "deadLineTime");
            }
            // Unknown fields collected by addUnknownField during decoding are attached to the new
            // message here.
            return new Response(this.code, this.msg, this.responseInfo, this.deadLineTime, super.buildUnknownFields());
        }
    }

    private static final class ResponseAdapter extends ProtoAdapter<Response> {
        ResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Response.class);
        }

        /**
         * This size must match exactly what encode writes. Each optional field adds nothing when
         * it is null.
         */
        public final int encodedSize(Response value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                    + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
                    + (value.responseInfo != null ? ResponseInfo.ADAPTER.encodedSizeWithTag(3, value.responseInfo) : 0)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.deadLineTime)
                    + value.unknownFields().size();
        }

        /**
         * Fields are written in ascending tag order. Unknown fields are appended as raw bytes at
         * the end, so data from tags this class does not know survives re-encoding.
         */
        public final void encode(ProtoWriter writer, Response value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            if (value.responseInfo != null) ResponseInfo.ADAPTER.encodeWithTag(writer, 3, value.responseInfo);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.deadLineTime);
            writer.writeBytes(value.unknownFields());
        }

        public final Response decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the length-delimited body, and the returned
            // token must be handed back to endMessage.
            long token = reader.beginMessage();
            // nextTag returns -1 once the end of this message's bytes is reached. A repeated tag
            // overwrites the earlier value in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.code(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.msg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.responseInfo(ResponseInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.deadLineTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is decoded raw according to its wire type and kept,
                        // rather than skipped, so encode can write it out again unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() throws here if the input never contained tag 1 or tag 4.
            return builder.build();
        }

        public final Response redact(Response value) {
            // Only the nested responseInfo is redacted recursively, and unknown fields are
            // dropped. code, msg and deadLineTime are copied unchanged. The required fields stay
            // set, so build() succeeds.
            Builder builder = value.newBuilder();
            if (builder.responseInfo != null) {
                builder.responseInfo = ResponseInfo.ADAPTER.redact(builder.responseInfo);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
