/*
 * Immutable protocol-buffers message pairing a required integer event (tag 1) with a repeated list
 * of url strings (tag 2), plus a Builder and a private adapter. Decoding appends each tag-2 value
 * to the builder's list, and build() rejects a missing event. The message stores an unmodifiable
 * list, while newBuilder hands out a mutable copy, so edits through a builder never reach an
 * existing message.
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

public final class Track extends Message<Track, Track.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Track> ADAPTER = new TrackAdapter();

  /**
   * decode does not apply this default, so a missing tag 1 fails in build() instead of becoming 0.
   */
  public static final Integer DEFAULT_EVENT = 0;

  /**
   * 上报事件id
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer event;

  /**
   * Repeated field: each url is its own tag-2 record on the wire, and order is preserved.
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public Track(Integer event, List<String> urls) {
    this(event, urls, ByteString.EMPTY);
  }

  public Track(Integer event, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event = event;
    // The list is stored unmodifiable, so changing the caller's list later does not alter this
    // message.
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Track)) return false;
    Track o = (Track) other;
    return unknownFields().equals(o.unknownFields())
        && event.equals(o.event)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + event.hashCode();
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event = event;
    // The builder gets its own mutable copy, so adding urls to it leaves this message's list as it
    // is.
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", event=").append(event);
    // An empty list is left out, so Track{event=3} is printed with no urls part.
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    return builder.replace(0, 2, "Track{").append('}').toString();
  }

  private static final class TrackAdapter extends ProtoAdapter<Track> {
    TrackAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Track.class);
    }

    @Override
    public int encodedSize(Track value) {
      // The size counts event, plus one tag-and-length prefix per url. For example, event 1 with
      // urls ["ab"] gives 2 + (1 + 1 + 2) = 6 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.event)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Track value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Track decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-2 value is appended, which relies on the builder starting with a mutable
          // list.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public Track redact(Track value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Track, Builder> {
    public Integer event;

    public List<String> urls;

    public Builder() {
      // The list starts empty and mutable, so decode can add to it and build() never sees null.
      urls = Internal.newMutableList();
    }

    /**
     * 上报事件id
     */
    public Builder event(Integer event) {
      this.event = event;
      return this;
    }

    public Builder urls(List<String> urls) {
      // Null elements are rejected, but the given list itself is stored without copying, so
      // changing it afterwards changes what build() uses.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public Track build() {
      // A Track with no event cannot be built: a decoded message without tag 1 fails here.
      if (event == null) {
        throw Internal.missingRequiredFields(event, "event");
      }
      return new Track(event, urls, super.buildUnknownFields());
    }
  }
}
