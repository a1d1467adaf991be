/*
 * Holds a request for one page of content as an immutable Wire protobuf message: an optional
 * channel ID (tag 1), a required page number (tag 2) and an optional content platform (tag 3).
 * Values are collected in Builder, whose build refuses a missing page number. The nested adapter
 * turns instances into bytes and back, and decoding runs through a fresh Builder. Tags the adapter
 * does not recognise are kept as unknown fields and written out after the known ones, so decoding
 * and then re-encoding carries them along.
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

public final class AdContentRequestDataContent extends Message<AdContentRequestDataContent, AdContentRequestDataContent.Builder> {
  public static final ProtoAdapter<AdContentRequestDataContent> ADAPTER = new RequestDataContentAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class reads these defaults, so an absent tag leaves its field null rather than
   * 0 or empty.
   */
  public static final Integer DEFAULT_PAGES = 0;

  public static final String DEFAULT_CHANNELID = "";

  public static final String DEFAULT_CONTENTPLATFORM = "";

  /**
   * 频道ID
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String channelID;

  /**
   * 期望访问的页码
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer pages;

  /**
   * Optional like channelID: null means the tag is absent, and size, encode and toString all skip
   * it.
   */
  @WireField(
      tag = 3,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String contentPlatform;

  public AdContentRequestDataContent(String channelID, Integer pages, String contentPlatform) {
    this(channelID, pages, contentPlatform, ByteString.EMPTY);
  }

  public AdContentRequestDataContent(String channelID, Integer pages, String contentPlatform,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channelID = channelID;
    this.pages = pages;
    this.contentPlatform = contentPlatform;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdContentRequestDataContent)) return false;
    AdContentRequestDataContent o = (AdContentRequestDataContent) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channelID, o.channelID)
        && pages.equals(o.pages)
        && Internal.equals(contentPlatform, o.contentPlatform);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose real hash is 0 recomputes on every call; null optional fields contribute 0 to
    // the mix.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channelID != null ? channelID.hashCode() : 0);
      result = result * 37 + pages.hashCode();
      result = result * 37 + (contentPlatform != null ? contentPlatform.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channelID = channelID;
    builder.pages = pages;
    builder.contentPlatform = contentPlatform;
    // Copying the unknown fields lets a message be edited through its builder without losing tags
    // this class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channelID != null) builder.append(", channelID=").append(channelID);
    builder.append(", pages=").append(pages);
    if (contentPlatform != null) builder.append(", contentPlatform=").append(contentPlatform);
    // Every part starts with ", ", and replacing the first two characters turns that separator
    // into the class name, so a message with only pages=2 prints
    // "AdContentRequestDataContent{pages=2}".
    return builder.replace(0, 2, "AdContentRequestDataContent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdContentRequestDataContent, Builder> {
    public String channelID;

    public Integer pages;

    public String contentPlatform;

    public Builder() {
    }

    public Builder channelID(String channelID) {
      this.channelID = channelID;
      return this;
    }

    public Builder pages(Integer pages) {
      this.pages = pages;
      return this;
    }

    public Builder contentPlatform(String contentPlatform) {
      this.contentPlatform = contentPlatform;
      return this;
    }

    @Override
    public AdContentRequestDataContent build() {
      // pages is the only required field, and this check is also how decode reports input that
      // lacks tag 2.
      if (pages == null) {
        throw Internal.missingRequiredFields(pages, "pages");
      }
      return new AdContentRequestDataContent(channelID, pages, contentPlatform, super.buildUnknownFields());
    }
  }

  private static final class RequestDataContentAdapter extends ProtoAdapter<AdContentRequestDataContent> {
    RequestDataContentAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestDataContent.class);
    }

    @Override
    public int encodedSize(AdContentRequestDataContent value) {
      // Each present field costs its key plus its value; channelID "abc" takes 1+1+3 = 5 bytes and
      // pages 2 takes 1+1 = 2 bytes, 7 in all before unknown fields.
      return (value.channelID != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelID) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.pages)
          + (value.contentPlatform != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.contentPlatform) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdContentRequestDataContent value) throws IOException {
      if (value.channelID != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelID);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pages);
      if (value.contentPlatform != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.contentPlatform);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdContentRequestDataContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; a tag that appears twice is
      // simply overwritten, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channelID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.pages(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.contentPlatform(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored on the
            // builder, which keeps its bytes for re-encoding instead of failing the decode.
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
    public AdContentRequestDataContent redact(AdContentRequestDataContent value) {
      Builder builder = value.newBuilder();
      // No field here is marked for redaction, so redacting only drops the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
