/*
 * Immutable protocol-buffers message holding two optional strings, tkRef (tag 1) and tkCon (tag
 * 2), with a Builder and a private adapter. Neither field is required, so build() always succeeds,
 * and an empty input decodes to a Tk whose fields are both null. Tags the class does not know are
 * kept as unknown fields and written back after the known ones when encoding.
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

public final class Tk extends Message<Tk, Tk.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Tk> ADAPTER = new TkAdapter();

  /**
   * decode leaves an absent field null rather than setting it to these defaults.
   */
  public static final String DEFAULT_TKREF = "";

  public static final String DEFAULT_TKCON = "";

  @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String tkRef;

  @WireField(
      tag = 2,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String tkCon;

  public Tk(String tkRef, String tkCon) {
    this(tkRef, tkCon, ByteString.EMPTY);
  }

  /**
   * unknownFields carries unrecognised tags from a decode, so re-encoding keeps them.
   */
  public Tk(String tkRef, String tkCon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tkRef = tkRef;
    this.tkCon = tkCon;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tk)) return false;
    Tk o = (Tk) other;
    // Both fields may be null, so each is compared with Internal.equals, and unknown fields also
    // take part in equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tkRef, o.tkRef)
        && Internal.equals(tkCon, o.tkCon);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not computed yet. Each
    // null field adds 0 before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tkRef != null ? tkRef.hashCode() : 0);
      result = result * 37 + (tkCon != null ? tkCon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tkRef = tkRef;
    builder.tkCon = tkCon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tkRef != null) builder.append(", tkRef=").append(tkRef);
    if (tkCon != null) builder.append(", tkCon=").append(tkCon);
    // When both fields are null the builder is empty, and replace(0, 2, ...) on an empty buffer
    // still gives Tk{}.
    return builder.replace(0, 2, "Tk{").append('}').toString();
  }

  private static final class TkAdapter extends ProtoAdapter<Tk> {
    TkAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Tk.class);
    }

    @Override
    public int encodedSize(Tk value) {
      // A null field adds no bytes. For tkRef "ab" alone, the size is 1 tag byte + 1 length byte +
      // 2 data bytes = 4.
      return (value.tkRef != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tkRef) : 0)
          + (value.tkCon != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.tkCon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tk value) throws IOException {
      if (value.tkRef != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tkRef);
      if (value.tkCon != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tkCon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tk decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1. If a tag repeats, the later string replaces the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tkRef(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tkCon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are decoded with the raw adapter for their wire type and stored in the
            // builder, so they are not lost.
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
    public Tk redact(Tk value) {
      // Neither field is marked for redaction here, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Tk, Builder> {
    public String tkRef;

    public String tkCon;

    public Builder() {
    }

    public Builder tkRef(String tkRef) {
      this.tkRef = tkRef;
      return this;
    }

    public Builder tkCon(String tkCon) {
      this.tkCon = tkCon;
      return this;
    }

    @Override
    public Tk build() {
      // No required fields are checked, so this never throws.
      return new Tk(tkRef, tkCon, super.buildUnknownFields());
    }
  }
}
