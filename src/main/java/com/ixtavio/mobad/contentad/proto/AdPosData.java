/*
 * Holds one ad position's payload as an immutable Wire protobuf message: a repeated list of Ad
 * entries plus a required template id and position type. Instances come either from the Builder,
 * whose build() throws when templateId or posType is missing, or from the nested adapter, whose
 * decode fills a Builder tag by tag and ends in that same build(). Encoding writes tags 1, 2 and 3
 * in order, then any preserved unknown field bytes, and encodedSize adds up the same parts, so the
 * two must change together.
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

public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
    /**
     * Single shared adapter that sizes, encodes, decodes and redacts AdPosData values; the
     * constructors also pass it to the Message superclass.
     */
    public static final ProtoAdapter<AdPosData> ADAPTER = new AdPosDataAdapter();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TEMPLATEID = "";

    public static final Integer DEFAULT_POSTYPE = 0;

    @WireField(adapter = "com.ixtavio.mobad.contentad.proto.Ad#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1)
    public final List<Ad> ads;

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final String templateId;

    @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer posType;

    public AdPosData(List<Ad> ads, String templateId, Integer posType) {
        this(ads, templateId, posType, ByteString.EMPTY);
    }

    public AdPosData(List<Ad> ads, String templateId, Integer posType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ads = Internal.immutableCopyOf("ads", ads);
        this.templateId = templateId;
        this.posType = posType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdPosData)) return false;
        AdPosData o = (AdPosData) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different preserved extra tags are unequal; the required fields use plain equals, which
        // assumes they are non-null as build() ensures.
        return unknownFields().equals(o.unknownFields())
                    && this.ads.equals(o.ads)
                    && this.templateId.equals(o.templateId)
                    && this.posType.equals(o.posType);
    }

    @Override
    public int hashCode() {
        // hashCode is a cached field where 0 means not yet computed, so a mix that itself comes
        // out as 0 is just recomputed on each call; with unknown-field hash u the result is
        // ((u*37+ads)*37+templateId)*37+posType.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ads.hashCode();
            result = result * 37 + templateId.hashCode();
            result = result * 37 + posType.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // ads goes through Internal.copyOf while the scalar fields are shared as is; unknown
        // fields are carried over so a rebuilt message keeps them.
        builder.ads = Internal.copyOf("ads", this.ads);
        builder.templateId = this.templateId;
        builder.posType = this.posType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every part starts with ", " and replace(0, 2, ...) swaps the first pair for the class
        // prefix; with empty ads, templateId "t" and posType 5 the text is AdPosData{templateId=t,
        // posType=5}.
        if (!this.ads.isEmpty()) builder.append(", ads=").append(this.ads);
        builder.append(", templateId=").append(this.templateId);
        builder.append(", posType=").append(this.posType);
        return builder.replace(0, 2, "AdPosData{").append('}')
                    .toString();
    }

    public static final class Builder extends Message.Builder<AdPosData, Builder> {
        public List<Ad> ads;

        public String templateId;

        public Integer posType;

        public Builder() {
            // Starting with a mutable list lets decode append each tag-1 Ad straight onto
            // builder.ads.
            this.ads = Internal.newMutableList();
        }

        public Builder ads(List<Ad> ads) {
            // The list is checked with Internal.checkElementsNotNull and then kept by reference
            // rather than copied.
            Internal.checkElementsNotNull(ads);
            this.ads = ads;
            return this;
        }

        public Builder templateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder posType(Integer posType) {
            this.posType = posType;
            return this;
        }

        @Override
        public AdPosData build() {
            // Only templateId and posType are required; an empty ads list passes, but a Builder
            // with nothing set fails here.
            if (this.templateId == null
                        || this.posType == null) {
                throw Internal.missingRequiredFields(this.templateId, "templateId",
                                                           this.posType, "posType");
            }
            return new AdPosData(this.ads,
                                        this.templateId,
                                        this.posType,
                                        super.buildUnknownFields());
        }
    }

    private static final class AdPosDataAdapter extends ProtoAdapter<AdPosData> {
        AdPosDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class);
        }

        @Override
        public int encodedSize(AdPosData value) {
            // Must mirror encode field for field; the repeated tag-1 field contributes one tagged
            // entry per Ad and nothing for an empty list.
            return Ad.ADAPTER.asRepeated().encodedSizeWithTag(1, value.ads)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.templateId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.posType)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdPosData value) throws IOException {
            Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
            // Unknown bytes captured during decode are written back after the known tags, so
            // fields this class does not know survive a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdPosData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; each tag-1 occurrence appends an Ad,
            // while a repeated tag 2 or 3 overwrites the earlier value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
                    case 2: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.posType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and kept on the builder instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Because decoding ends in build(), a payload lacking tag 2 or tag 3 fails with the
            // missing-field exception.
            return builder.build();
        }

        @Override
        public AdPosData redact(AdPosData value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into each Ad through its adapter and drops unknown fields;
            // templateId and posType are kept unchanged.
            Internal.redactElements(builder.ads, Ad.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
