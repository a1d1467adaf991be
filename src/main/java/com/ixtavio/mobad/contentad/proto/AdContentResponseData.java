/*
 * Carries a content response as an immutable Wire message: a resource ID, an optional nested ad
 * block, a list of content feed items, a list of integer rendering strategies and a content
 * platform, under tags 1 to 5. The constructor copies both lists into unmodifiable lists, and
 * newBuilder copies them back into mutable ones, so a message never shares a list with a builder.
 * The adapter sizes, writes and reads each field by tag and hands nested messages to the ADAPTER
 * of AdContentResponseDataAd or AdContentResponseDataContent. redact recurses into those nested
 * messages and drops unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class AdContentResponseData extends Message<AdContentResponseData, AdContentResponseData.Builder> {
  public static final ProtoAdapter<AdContentResponseData> ADAPTER = new ResponseDataAdapter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_RESID = "";

  public static final String DEFAULT_CONTENTPLATFORM = "";

  /**
   * Scalar and nested fields are optional here: null means the tag is absent, and size, encode and
   * toString skip it.
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String resId;

  /**
   * 广告数据
   */
  @WireField(
      tag = 2,
      adapter = "com.ixtavio.mobad.contentad.proto.AdContentResponseDataAd#ADAPTER"
  )
  public final AdContentResponseDataAd adData;

  /**
   * 内容信息流集合
   */
  @WireField(
      tag = 3,
      adapter = "com.ixtavio.mobad.contentad.proto.AdContentResponseDataContent#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdContentResponseDataContent> contentData;

  /**
   * Each decoded tag-4 value is appended in the order it arrives on the wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> renderingStrategy;

  @WireField(
      tag = 5,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
  )
  public final String contentPlatform;

  public AdContentResponseData(String resId, AdContentResponseDataAd adData,
      List<AdContentResponseDataContent> contentData, List<Integer> renderingStrategy,
      String contentPlatform) {
    this(resId, adData, contentData, renderingStrategy, contentPlatform, ByteString.EMPTY);
  }

  public AdContentResponseData(String resId, AdContentResponseDataAd adData,
      List<AdContentResponseDataContent> contentData, List<Integer> renderingStrategy,
      String contentPlatform, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resId = resId;
    this.adData = adData;
    // The names serve only for error messages; the stored lists are copies, so later changes to
    // the caller's list do not reach the message.
    this.contentData = Internal.immutableCopyOf("contentData", contentData);
    this.renderingStrategy = Internal.immutableCopyOf("renderingStrategy", renderingStrategy);
    this.contentPlatform = contentPlatform;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdContentResponseData)) return false;
    AdContentResponseData o = (AdContentResponseData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(resId, o.resId)
        && Internal.equals(adData, o.adData)
        && contentData.equals(o.contentData)
        && renderingStrategy.equals(o.renderingStrategy)
        && Internal.equals(contentPlatform, o.contentPlatform);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (resId != null ? resId.hashCode() : 0);
      result = result * 37 + (adData != null ? adData.hashCode() : 0);
      result = result * 37 + contentData.hashCode();
      result = result * 37 + renderingStrategy.hashCode();
      result = result * 37 + (contentPlatform != null ? contentPlatform.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resId = resId;
    builder.adData = adData;
    // The builder gets its own mutable copies, so adding to or redacting its lists leaves this
    // message untouched.
    builder.contentData = Internal.copyOf("contentData", contentData);
    builder.renderingStrategy = Internal.copyOf("renderingStrategy", renderingStrategy);
    builder.contentPlatform = contentPlatform;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (resId != null) builder.append(", resId=").append(resId);
    if (adData != null) builder.append(", adData=").append(adData);
    // Empty lists are skipped like null fields; when every field is null or empty, replace on the
    // empty builder clamps to its length and the result is "AdContentResponseData{}".
    if (!contentData.isEmpty()) builder.append(", contentData=").append(contentData);
    if (!renderingStrategy.isEmpty()) builder.append(", renderingStrategy=").append(renderingStrategy);
    if (contentPlatform != null) builder.append(", contentPlatform=").append(contentPlatform);
    return builder.replace(0, 2, "AdContentResponseData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdContentResponseData, Builder> {
    public String resId;

    public AdContentResponseDataAd adData;

    public List<AdContentResponseDataContent> contentData;

    public List<Integer> renderingStrategy;

    public String contentPlatform;

    public Builder() {
      // Starting with empty mutable lists lets decode append straight into them, and build yields
      // empty rather than null lists when nothing was set.
      contentData = Internal.newMutableList();
      renderingStrategy = Internal.newMutableList();
    }

    public Builder resId(String resId) {
      this.resId = resId;
      return this;
    }

    public Builder adData(AdContentResponseDataAd adData) {
      this.adData = adData;
      return this;
    }

    public Builder contentData(List<AdContentResponseDataContent> contentData) {
      // Rejects a list that holds null elements up front; the list itself is kept by reference
      // until build copies it.
      Internal.checkElementsNotNull(contentData);
      this.contentData = contentData;
      return this;
    }

    public Builder renderingStrategy(List<Integer> renderingStrategy) {
      Internal.checkElementsNotNull(renderingStrategy);
      this.renderingStrategy = renderingStrategy;
      return this;
    }

    public Builder contentPlatform(String contentPlatform) {
      this.contentPlatform = contentPlatform;
      return this;
    }

    @Override
    public AdContentResponseData build() {
      return new AdContentResponseData(resId, adData, contentData, renderingStrategy, contentPlatform, super.buildUnknownFields());
    }
  }

  private static final class ResponseDataAdapter extends ProtoAdapter<AdContentResponseData> {
    ResponseDataAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AdContentResponseData.class);
    }

    @Override
    public int encodedSize(AdContentResponseData value) {
      return (value.resId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.resId) : 0)
          + (value.adData != null ? AdContentResponseDataAd.ADAPTER.encodedSizeWithTag(2, value.adData) : 0)
          + AdContentResponseDataContent.ADAPTER.asRepeated().encodedSizeWithTag(3, value.contentData)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.renderingStrategy)
          + (value.contentPlatform != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.contentPlatform) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdContentResponseData value) throws IOException {
      if (value.resId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resId);
      if (value.adData != null) AdContentResponseDataAd.ADAPTER.encodeWithTag(writer, 2, value.adData);
      // Repeated fields need no null check: an empty list writes nothing.
      AdContentResponseDataContent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.contentData);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.renderingStrategy);
      if (value.contentPlatform != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.contentPlatform);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdContentResponseData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.adData(AdContentResponseDataAd.ADAPTER.decode(reader)); break;
          // Tag 3 adds each decoded item instead of replacing the list, so items keep their wire
          // order.
          case 3: builder.contentData.add(AdContentResponseDataContent.ADAPTER.decode(reader)); break;
          case 4: builder.renderingStrategy.add(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.contentPlatform(ProtoAdapter.STRING.decode(reader)); break;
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
    public AdContentResponseData redact(AdContentResponseData value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters; renderingStrategy holds plain
      // integers and is left as is.
      if (builder.adData != null) builder.adData = AdContentResponseDataAd.ADAPTER.redact(builder.adData);
      // redactElements swaps each content item in the builder's list for its redacted form, which
      // works because newBuilder gave the builder a mutable copy.
      Internal.redactElements(builder.contentData, AdContentResponseDataContent.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
