/*
 * Immutable protocol-buffers message with a required integer code, an optional desc string and an
 * optional nested AdContentResponseData, plus its Builder and a private adapter for the wire
 * format. Decoding fills a Builder tag by tag and then calls build(), which rejects a missing
 * code. Encoding writes fields 1, 2 and 3 in order, then the unknown bytes it kept. newBuilder
 * copies a message back into a Builder, so a changed copy can be built and the original stays as
 * it is.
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

public final class Response extends Message<Response, Response.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();

  /**
   * Defaults for code and desc. decode only sets fields whose tags appear, so a message without
   * tag 2 has a null desc rather than this value.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_DESC = "";

  /**
   * 返回结果
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 3,
      adapter = "com.ixtavio.mobad.contentad.proto.AdContentResponseData#ADAPTER"
  )
  public final AdContentResponseData data;

  public Response(Integer code, String desc, AdContentResponseData data) {
    this(code, desc, data, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the bytes of tags this class does not recognise, so they survive a
   * decode-then-encode round trip.
   */
  public Response(Integer code, String desc, AdContentResponseData data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.desc = desc;
    this.data = data;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    // code is compared with plain equals, while desc and data go through Internal.equals because
    // they may be null.
    return unknownFields().equals(o.unknownFields())
        && code.equals(o.code)
        && Internal.equals(desc, o.desc)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not computed yet. A hash
    // that really works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + code.hashCode();
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.desc = desc;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", code=").append(code);
    if (desc != null) builder.append(", desc=").append(desc);
    if (data != null) builder.append(", data=").append(data);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the prefix. For example, code 0 with desc "ok" gives
    // Response{code=0, desc=ok}.
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  private static final class ResponseAdapter extends ProtoAdapter<Response> {
    ResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class);
    }

    @Override
    public int encodedSize(Response value) {
      // This must match encode byte for byte. Field 1 is always counted: code 0 costs one tag byte
      // plus one varint byte, so 2. A null desc or data adds nothing.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.desc) : 0)
          + (value.data != null ? AdContentResponseData.ADAPTER.encodedSizeWithTag(3, value.data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.desc);
      if (value.data != null) AdContentResponseData.ADAPTER.encodeWithTag(writer, 3, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.data(AdContentResponseData.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept in the
            // builder, so encode writes it back later.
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
    public Response redact(Response value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested data message and drops all unknown fields.
      if (builder.data != null) builder.data = AdContentResponseData.ADAPTER.redact(builder.data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public Integer code;

    public String desc;

    public AdContentResponseData data;

    public Builder() {
    }

    /**
     * 返回结果
     */
    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder data(AdContentResponseData data) {
      this.data = data;
      return this;
    }

    @Override
    public Response build() {
      // A decoded Response without tag 1, or a Builder whose code was never set, fails here
      // instead of yielding a message with a null code.
      if (code == null) {
        throw Internal.missingRequiredFields(code, "code");
      }
      return new Response(code, desc, data, super.buildUnknownFields());
    }
  }
}
