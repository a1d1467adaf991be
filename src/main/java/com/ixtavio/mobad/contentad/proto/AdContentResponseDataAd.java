/*
 * Holds the ad block of a content response as an immutable Wire message: an expiry in seconds (tag
 * 1) and a nested AdPosData message (tag 2), both required. Builder.build rejects either field
 * missing, and that check also makes decode fail on input that lacks one of them. The adapter
 * sizes and writes both fields without null checks and passes the nested message to
 * AdPosData.ADAPTER.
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

public final class AdContentResponseDataAd extends Message<AdContentResponseDataAd, AdContentResponseDataAd.Builder> {
  public static final ProtoAdapter<AdContentResponseDataAd> ADAPTER = new ResponseDataAdAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_EXPIRESECONDS = 0;

  /**
   * 广告过期时间；单位秒
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer expireSeconds;

  /**
   * 广告数据
   */
  @WireField(
      tag = 2,
      adapter = "com.ixtavio.mobad.contentad.proto.AdPosData#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final AdPosData adPosData;

  public AdContentResponseDataAd(Integer expireSeconds, AdPosData adPosData) {
    this(expireSeconds, adPosData, ByteString.EMPTY);
  }

  public AdContentResponseDataAd(Integer expireSeconds, AdPosData adPosData,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.expireSeconds = expireSeconds;
    this.adPosData = adPosData;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdContentResponseDataAd)) return false;
    AdContentResponseDataAd o = (AdContentResponseDataAd) other;
    // Both fields are compared directly, because build rejects a null in either of them, so
    // instances from build or decode always have both set.
    return unknownFields().equals(o.unknownFields())
        && expireSeconds.equals(o.expireSeconds)
        && adPosData.equals(o.adPosData);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached like in the other messages, with 0 meaning not yet computed; neither
      // field needs a null guard for instances made by build.
      result = result * 37 + expireSeconds.hashCode();
      result = result * 37 + adPosData.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.expireSeconds = expireSeconds;
    builder.adPosData = adPosData;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", expireSeconds=").append(expireSeconds);
    builder.append(", adPosData=").append(adPosData);
    return builder.replace(0, 2, "AdContentResponseDataAd{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdContentResponseDataAd, Builder> {
    public Integer expireSeconds;

    public AdPosData adPosData;

    public Builder() {
    }

    public Builder expireSeconds(Integer expireSeconds) {
      this.expireSeconds = expireSeconds;
      return this;
    }

    public Builder adPosData(AdPosData adPosData) {
      this.adPosData = adPosData;
      return this;
    }

    @Override
    public AdContentResponseDataAd build() {
      if (expireSeconds == null
          || adPosData == null) {
        // missingRequiredFields takes value and name pairs and names whichever are null; for
        // example, a decode that saw only tag 1 fails naming adPosData.
        throw Internal.missingRequiredFields(expireSeconds, "expireSeconds",
            adPosData, "adPosData");
      }
      return new AdContentResponseDataAd(expireSeconds, adPosData, super.buildUnknownFields());
    }
  }

  private static final class ResponseDataAdAdapter extends ProtoAdapter<AdContentResponseDataAd> {
    ResponseDataAdAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AdContentResponseDataAd.class);
    }

    @Override
    public int encodedSize(AdContentResponseDataAd value) {
      // No field is optional, so both are always counted; expireSeconds 300 takes a 1-byte key and
      // a 2-byte varint, 3 bytes in all.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.expireSeconds)
          + AdPosData.ADAPTER.encodedSizeWithTag(2, value.adPosData)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdContentResponseDataAd value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.expireSeconds);
      AdPosData.ADAPTER.encodeWithTag(writer, 2, value.adPosData);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdContentResponseDataAd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
          case 1: builder.expireSeconds(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.adPosData(AdPosData.ADAPTER.decode(reader)); break;
          default: {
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
    public AdContentResponseDataAd redact(AdContentResponseDataAd value) {
      Builder builder = value.newBuilder();
      // adPosData is required, so it is redacted without a null check; AdPosData's own adapter
      // decides what is removed inside it, while this level drops only its unknown fields.
      builder.adPosData = AdPosData.ADAPTER.redact(builder.adPosData);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
