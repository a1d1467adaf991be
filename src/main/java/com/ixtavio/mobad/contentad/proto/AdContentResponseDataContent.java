/*
 * Defines one content item of an ad content response as an immutable protobuf message built on the
 * Wire runtime, with twenty fields on tags 1 to 20: eight required, two repeated string lists and
 * ten optional. Decoding runs through ContentAdapter, which reads each tag into a Builder, and
 * Builder.build() then rejects any item that lacks a required field. A built message holds
 * immutable list copies. newBuilder() copies the values back into a mutable Builder so they can be
 * edited and rebuilt. Encoding writes the fields in tag order and then appends any unknown fields
 * kept from decoding, and encodedSize mirrors the same null checks so the two agree.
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

public final class AdContentResponseDataContent extends Message<AdContentResponseDataContent, AdContentResponseDataContent.Builder> {
    /**
     * None of the shown methods read these DEFAULT_ constants. A field left unset in the Builder
     * stays null, and encoding then skips it, rather than taking the value declared here.
     */
    public static final String DEFAULT_VEDIOURL = "";
    public static final String DEFAULT_CONTENTYPE = "";
    public static final String DEFAULT_TEMPLATE = "";
    public static final String DEFAULT_TARGETURL = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_CATEGORY = "";
    public static final String DEFAULT_DIGEST = "";
    public static final String DEFAULT_TEXT = "";
    public static final String DEFAULT_CONTENTID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URLHASH = "";
    /**
     * ADAPTER is the single shared codec; every constructor passes it to the Message superclass,
     * which uses it to serialize the message.
     */
    public static final ProtoAdapter<AdContentResponseDataContent> ADAPTER = new ContentAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * The non-string defaults are boxed constants that sit alongside the string ones; like them,
     * no shown code falls back to them when a field is null.
     */
    public static final SurfingType DEFAULT_SURFINGTYPE = SurfingType.WEBVIEW;
    public static final Long DEFAULT_PUBLISHTIME = 0L;
    public static final Integer DEFAULT_COMMENTAMOUNT = 0;
    public static final Integer DEFAULT_CLICKAMOUNT = 0;
    public static final Integer DEFAULT_PLAYAMOUNT = 0;
    public static final Integer DEFAULT_DURATION = 0;
    public static final Boolean DEFAULT_AUTOPLAY = false;
    /**
     * Required fields such as this one are guaranteed non-null only when the message comes from
     * build(). equals and hashCode call methods on them directly, with no null check.
     */
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final String contentId;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final String contentype;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String template;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final String digest;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final String title;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 6
    )
    public final String source;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String text;
    /**
     * Repeated field: after construction this is an immutable list, empty when no tag-8 values
     * were present. Each element is encoded as its own tag-8 entry.
     */
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 8
    )
    public final List<String> imageUrls;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String vedioUrl;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 10
    )
    public final String targetUrl;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String category;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 12
    )
    public final List<String> tag;
    /**
     * Required 64-bit field, written unconditionally by encode. Like the other required fields, it
     * is compared with equals() rather than a null-safe helper.
     */
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED,
            tag = 13
    )
    public final Long publishTime;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            tag = 14
    )
    public final Integer commentAmount;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            tag = 15
    )
    public final Integer clickAmount;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            tag = 16
    )
    public final Integer playAmount;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            tag = 17
    )
    public final Integer duration;
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL",
            tag = 18
    )
    public final Boolean autoPlay;
    /**
     * Required enum field. When the wire carries a number that SurfingType does not recognise,
     * decode stores it as an unknown field and leaves this null, so build() then fails.
     */
    @WireField(
            adapter = "com.ixtavio.mobad.contentad.proto.SurfingType#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 19
    )
    public final SurfingType surfingType;
    /**
     * Optional string on tag 20, the highest tag. encode and encodedSize handle it last, just
     * before the unknown fields.
     */
    @WireField(
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            tag = 20
    )
    public final String urlHash;

    /**
     * Convenience constructor for messages that carry no unknown fields; it delegates with an
     * empty ByteString.
     */
    public AdContentResponseDataContent(String contentId, String contentype, String template, String digest, String title, String source, String text, List<String> imageUrls, String vedioUrl, String targetUrl, String category, List<String> tag, Long publishTime, Integer commentAmount, Integer clickAmount, Integer playAmount, Integer duration, Boolean autoPlay, SurfingType surfingType, String urlHash) {
        this(contentId, contentype, template, digest, title, source, text, imageUrls, vedioUrl, targetUrl, category, tag, publishTime, commentAmount, clickAmount, playAmount, duration, autoPlay, surfingType, urlHash, ByteString.EMPTY);
    }

    /**
     * Unlike build(), this constructor checks no required field for null, so callers must supply
     * non-null values for the eight required fields. equals, hashCode, toString and encode rely on
     * them.
     */
    public AdContentResponseDataContent(String contentId, String contentype, String template, String digest, String title, String source, String text, List<String> imageUrls, String vedioUrl, String targetUrl, String category, List<String> tag, Long publishTime, Integer commentAmount, Integer clickAmount, Integer playAmount, Integer duration, Boolean autoPlay, SurfingType surfingType, String urlHash, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contentId = contentId;
        this.contentype = contentype;
        this.template = template;
        this.digest = digest;
        this.title = title;
        this.source = source;
        this.text = text;
        // The copies make the message independent of the caller's list: later additions to a
        // Builder's list do not reach an already built message.
        this.imageUrls = Internal.immutableCopyOf("imageUrls", imageUrls);
        this.vedioUrl = vedioUrl;
        this.targetUrl = targetUrl;
        this.category = category;
        this.tag = Internal.immutableCopyOf("tag", tag);
        this.publishTime = publishTime;
        this.commentAmount = commentAmount;
        this.clickAmount = clickAmount;
        this.playAmount = playAmount;
        this.duration = duration;
        this.autoPlay = autoPlay;
        this.surfingType = surfingType;
        this.urlHash = urlHash;
    }

    /**
     * Unknown fields are compared first, so two messages with equal known fields but different
     * preserved unknown bytes are not equal. Optional fields go through null-safe Internal.equals.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AdContentResponseDataContent)) {
            return false;
        } else {
            AdContentResponseDataContent o = (AdContentResponseDataContent) other;
            return this.unknownFields().equals(o.unknownFields()) && this.contentId.equals(o.contentId) && this.contentype.equals(o.contentype) && Internal.equals(this.template, o.template) && this.digest.equals(o.digest) && this.title.equals(o.title) && this.source.equals(o.source) && Internal.equals(this.text, o.text) && this.imageUrls.equals(o.imageUrls) && Internal.equals(this.vedioUrl, o.vedioUrl) && this.targetUrl.equals(o.targetUrl) && Internal.equals(this.category, o.category) && this.tag.equals(o.tag) && this.publishTime.equals(o.publishTime) && Internal.equals(this.commentAmount, o.commentAmount) && Internal.equals(this.clickAmount, o.clickAmount) && Internal.equals(this.playAmount, o.playAmount) && Internal.equals(this.duration, o.duration) && Internal.equals(this.autoPlay, o.autoPlay) && this.surfingType.equals(o.surfingType) && Internal.equals(this.urlHash, o.urlHash);
        }
    }

    public int hashCode() {
        // The superclass field caches the hash, and 0 means "not computed yet". A message whose
        // computed hash really is 0 is therefore recomputed on every call, with the same result.
        int result = super.hashCode;
        if (result == 0) {
            // Fields are folded in declaration order with multiplier 37, and a null optional field
            // contributes 0. For example, if template is null, that step adds nothing before
            // multiplying by 37 again.
            result = (((((this.unknownFields()
                    .hashCode() * 37 + this.contentId.hashCode()) * 37 + this.contentype.hashCode()) * 37 + (this.template != null ? this.template.hashCode() : 0)) * 37 + this.digest.hashCode()) * 37 + this.title.hashCode()) * 37 + this.source.hashCode();
            // The chain is split into two statements only for length. It continues the same fold
            // from text through urlHash, with surfingType and publishTime dereferenced unguarded
            // because they are required.
            result = (((((((((((((result * 37 + (this.text != null ? this.text.hashCode() : 0)) * 37 + this.imageUrls.hashCode()) * 37 + (this.vedioUrl != null ? this.vedioUrl.hashCode() : 0)) * 37 + this.targetUrl.hashCode()) * 37 + (this.category != null ? this.category.hashCode() : 0)) * 37 + this.tag.hashCode()) * 37 + this.publishTime.hashCode()) * 37 + (this.commentAmount != null ? this.commentAmount.hashCode() : 0)) * 37 + (this.clickAmount != null ? this.clickAmount.hashCode() : 0)) * 37 + (this.playAmount != null ? this.playAmount.hashCode() : 0)) * 37 + (this.duration != null ? this.duration.hashCode() : 0)) * 37 + (this.autoPlay != null ? this.autoPlay.hashCode() : 0)) * 37 + this.surfingType.hashCode()) * 37 + (this.urlHash != null ? this.urlHash.hashCode() : 0);
            super.hashCode = result;
        }

        return result;
    }

    /**
     * Lists are copied into mutable lists so the Builder can append to them without touching this
     * message's immutable lists. Unknown fields are carried over, so a rebuilt message re-encodes
     * them.
     */
    public AdContentResponseDataContent.Builder newBuilder() {
        AdContentResponseDataContent.Builder builder = new AdContentResponseDataContent.Builder();
        builder.contentId = this.contentId;
        builder.contentype = this.contentype;
        builder.template = this.template;
        builder.digest = this.digest;
        builder.title = this.title;
        builder.source = this.source;
        builder.text = this.text;
        builder.imageUrls = Internal.copyOf("imageUrls", this.imageUrls);
        builder.vedioUrl = this.vedioUrl;
        builder.targetUrl = this.targetUrl;
        builder.category = this.category;
        builder.tag = Internal.copyOf("tag", this.tag);
        builder.publishTime = this.publishTime;
        builder.commentAmount = this.commentAmount;
        builder.clickAmount = this.clickAmount;
        builder.playAmount = this.playAmount;
        builder.duration = this.duration;
        builder.autoPlay = this.autoPlay;
        builder.surfingType = this.surfingType;
        builder.urlHash = this.urlHash;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Every piece starts with ", ". Optional fields are omitted when null and lists when empty, so
     * the output shows only values that are present.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", contentId=");
        builder.append(this.contentId);
        builder.append(", contentype=");
        builder.append(this.contentype);
        if (this.template != null) {
            builder.append(", template=");
            builder.append(this.template);
        }

        builder.append(", digest=");
        builder.append(this.digest);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", source=");
        builder.append(this.source);
        if (this.text != null) {
            builder.append(", text=");
            builder.append(this.text);
        }

        if (!this.imageUrls.isEmpty()) {
            builder.append(", imageUrls=");
            builder.append(this.imageUrls);
        }

        if (this.vedioUrl != null) {
            builder.append(", vedioUrl=");
            builder.append(this.vedioUrl);
        }

        builder.append(", targetUrl=");
        builder.append(this.targetUrl);
        if (this.category != null) {
            builder.append(", category=");
            builder.append(this.category);
        }

        if (!this.tag.isEmpty()) {
            builder.append(", tag=");
            builder.append(this.tag);
        }

        builder.append(", publishTime=");
        builder.append(this.publishTime);
        if (this.commentAmount != null) {
            builder.append(", commentAmount=");
            builder.append(this.commentAmount);
        }

        if (this.clickAmount != null) {
            builder.append(", clickAmount=");
            builder.append(this.clickAmount);
        }

        if (this.playAmount != null) {
            builder.append(", playAmount=");
            builder.append(this.playAmount);
        }

        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }

        if (this.autoPlay != null) {
            builder.append(", autoPlay=");
            builder.append(this.autoPlay);
        }

        builder.append(", surfingType=");
        builder.append(this.surfingType);
        if (this.urlHash != null) {
            builder.append(", urlHash=");
            builder.append(this.urlHash);
        }

        // The leading ", " of the first piece is replaced with the class name and brace. For
        // example, ", contentId=a, contentype=b" becomes
        // "AdContentResponseDataContent{contentId=a, contentype=b}".
        return builder.replace(0, 2, "AdContentResponseDataContent{").append('}').toString();
    }

    /**
     * Codec for the message as a whole: it declares the length-delimited encoding used when this
     * message is embedded in another, and implements size, write and read.
     */
    private static final class ContentAdapter extends ProtoAdapter<AdContentResponseDataContent> {
        ContentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AdContentResponseDataContent.class);
        }

        /**
         * Redaction here only drops unknown fields; every known field, including text and URLs, is
         * kept as is. build() can still throw if value lacks required fields.
         */
        public AdContentResponseDataContent redact(AdContentResponseDataContent value) {
            AdContentResponseDataContent.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        /**
         * This must match encode byte for byte, since writers size the nested message before
         * writing it. The same fields are skipped when null, empty lists add 0, and the unknown
         * bytes are counted at the end.
         */
        public int encodedSize(AdContentResponseDataContent value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.contentId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.contentype) + (value.template != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.template) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.digest) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.source) + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.text) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.imageUrls) + (value.vedioUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.vedioUrl) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.targetUrl) + (value.category != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.category) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.tag) + ProtoAdapter.INT64.encodedSizeWithTag(13, value.publishTime) + (value.commentAmount != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.commentAmount) : 0) + (value.clickAmount != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.clickAmount) : 0) + (value.playAmount != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.playAmount) : 0) + (value.duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.duration) : 0) + (value.autoPlay != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.autoPlay) : 0) + SurfingType.ADAPTER.encodedSizeWithTag(19, value.surfingType) + (value.urlHash != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.urlHash) : 0) + value.unknownFields().size();
        }

        /**
         * Fields are written in ascending tag order, with null optionals skipped. A repeated list
         * writes nothing when empty.
         */
        public void encode(ProtoWriter writer, AdContentResponseDataContent value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.contentId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.contentype);
            if (value.template != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.template);
            }

            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.digest);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.source);
            if (value.text != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.text);
            }

            // The repeated adapter writes one tag-8 record per element, so a list of three URLs
            // produces three separate tagged strings.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.imageUrls);
            if (value.vedioUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.vedioUrl);
            }

            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.targetUrl);
            if (value.category != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.category);
            }

            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.tag);
            ProtoAdapter.INT64.encodeWithTag(writer, 13, value.publishTime);
            if (value.commentAmount != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.commentAmount);
            }

            if (value.clickAmount != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.clickAmount);
            }

            if (value.playAmount != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 16, value.playAmount);
            }

            if (value.duration != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 17, value.duration);
            }

            if (value.autoPlay != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.autoPlay);
            }

            SurfingType.ADAPTER.encodeWithTag(writer, 19, value.surfingType);
            if (value.urlHash != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 20, value.urlHash);
            }

            // Unknown fields kept from decoding are appended raw after all known fields, so data
            // from tags this class does not know survives a decode and re-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage returns a token that endMessage needs once nextTag reports -1 for the end
         * of this message's bytes. A scalar tag seen twice keeps its last value, repeated tags
         * append, and build() enforces the required fields only at the end.
         */
        public AdContentResponseDataContent decode(ProtoReader reader) throws IOException {
            AdContentResponseDataContent.Builder builder = new AdContentResponseDataContent.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Fields may arrive in any order; each case only stores the value, and
                        // nothing is validated until build().
                        builder.contentId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.contentype(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.template(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.digest(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.source(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.text(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        // Repeated values are appended straight to the Builder's list instead of
                        // going through the setter, so each tag-8 record adds one element. Two
                        // records give a two-element list.
                        builder.imageUrls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.vedioUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.targetUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.category(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.tag.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.publishTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 14:
                        builder.commentAmount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.clickAmount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 16:
                        builder.playAmount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 17:
                        builder.duration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 18:
                        builder.autoPlay(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 19:
                        try {
                            // An unrecognised enum number throws EnumConstantNotFoundException
                            // after the varint has been consumed. The catch records it under tag
                            // 19 as a varint unknown field so it is not lost.
                            builder.surfingType(SurfingType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // unknown enum values are kept as unknown varint fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 20:
                        builder.urlHash(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any tag outside 1 to 20 is read with the raw adapter for its wire encoding
                    // and kept as an unknown field. It is written back by encode and counted by
                    // encodedSize.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
        }
    }

    /**
     * Mutable companion used both by callers and by decode. All fields are public and start null,
     * except the two lists, which start as empty mutable lists so decode can append to them.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<AdContentResponseDataContent, AdContentResponseDataContent.Builder> {
        public String contentId;
        public String contentype;
        public String template;
        public String digest;
        public String title;
        public String source;
        public String text;
        public List<String> imageUrls = Internal.newMutableList();
        public String vedioUrl;
        public String targetUrl;
        public String category;
        public List<String> tag = Internal.newMutableList();
        public Long publishTime;
        public Integer commentAmount;
        public Integer clickAmount;
        public Integer playAmount;
        public Integer duration;
        public Boolean autoPlay;
        public SurfingType surfingType;
        public String urlHash;

        /**
         * No defaults are applied here; an empty Builder fails build() because all eight required
         * fields are null.
         */
        public Builder() {
        }

        /**
         * Each setter stores the value and returns this, so calls can be chained. None of them
         * checks for null; required fields are checked only in build().
         */
        public AdContentResponseDataContent.Builder contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public AdContentResponseDataContent.Builder contentype(String contentype) {
            this.contentype = contentype;
            return this;
        }

        public AdContentResponseDataContent.Builder template(String template) {
            this.template = template;
            return this;
        }

        public AdContentResponseDataContent.Builder digest(String digest) {
            this.digest = digest;
            return this;
        }

        public AdContentResponseDataContent.Builder title(String title) {
            this.title = title;
            return this;
        }

        public AdContentResponseDataContent.Builder source(String source) {
            this.source = source;
            return this;
        }

        public AdContentResponseDataContent.Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * The elements are checked for null, and then the given list itself is stored, not a copy,
         * until build() makes the immutable copy.
         */
        public AdContentResponseDataContent.Builder imageUrls(List<String> imageUrls) {
            Internal.checkElementsNotNull(imageUrls);
            this.imageUrls = imageUrls;
            return this;
        }

        public AdContentResponseDataContent.Builder vedioUrl(String vedioUrl) {
            this.vedioUrl = vedioUrl;
            return this;
        }

        public AdContentResponseDataContent.Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public AdContentResponseDataContent.Builder category(String category) {
            this.category = category;
            return this;
        }

        /**
         * Same contract as imageUrls: null elements are rejected here, and the caller's list is
         * kept by reference until build().
         */
        public AdContentResponseDataContent.Builder tag(List<String> tag) {
            Internal.checkElementsNotNull(tag);
            this.tag = tag;
            return this;
        }

        /**
         * publishTime is one of the required values; build() throws if it is still null.
         */
        public AdContentResponseDataContent.Builder publishTime(Long publishTime) {
            this.publishTime = publishTime;
            return this;
        }

        public AdContentResponseDataContent.Builder commentAmount(Integer commentAmount) {
            this.commentAmount = commentAmount;
            return this;
        }

        public AdContentResponseDataContent.Builder clickAmount(Integer clickAmount) {
            this.clickAmount = clickAmount;
            return this;
        }

        public AdContentResponseDataContent.Builder playAmount(Integer playAmount) {
            this.playAmount = playAmount;
            return this;
        }

        public AdContentResponseDataContent.Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public AdContentResponseDataContent.Builder autoPlay(Boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * A null here, or a tag 19 that decode could not map, leaves the message unbuildable,
         * because build() requires surfingType.
         */
        public AdContentResponseDataContent.Builder surfingType(SurfingType surfingType) {
            this.surfingType = surfingType;
            return this;
        }

        /**
         * urlHash is optional; leaving it null means encode skips tag 20 and toString omits it.
         */
        public AdContentResponseDataContent.Builder urlHash(String urlHash) {
            this.urlHash = urlHash;
            return this;
        }

        /**
         * The eight required fields are checked together; the optional fields and the lists may be
         * null or empty. Buffered unknown fields from decode or addUnknownFields are passed to the
         * new message.
         */
        public AdContentResponseDataContent build() {
            if (this.contentId != null && this.contentype != null && this.digest != null && this.title != null && this.source != null && this.targetUrl != null && this.publishTime != null && this.surfingType != null) {
                return new AdContentResponseDataContent(this.contentId, this.contentype, this.template, this.digest, this.title, this.source, this.text, this.imageUrls, this.vedioUrl, this.targetUrl, this.category, this.tag, this.publishTime, this.commentAmount, this.clickAmount, this.playAmount, this.duration, this.autoPlay, this.surfingType, this.urlHash, super.buildUnknownFields());
            } else {
                // missingRequiredFields receives value/name pairs and builds an exception that
                // names each null one. For example, a Builder with only contentId set reports the
                // other seven names, and that exception is thrown.
                throw Internal.missingRequiredFields(this.contentId, "contentId", this.contentype, "contentype", this.digest, "digest", this.title, "title", this.source, "source", this.targetUrl, "targetUrl", this.publishTime, "publishTime", this.surfingType, "surfingType");
            }
        }
    }
}
