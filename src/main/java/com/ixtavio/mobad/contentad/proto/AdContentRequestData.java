/*
 * Defines an immutable protobuf message for a content-feed request and the Wire codec that
 * converts it to and from bytes. The message carries four optional strings (tags 1–4), an optional
 * 64-bit value (tag 5), two optional nested messages (tags 6 and 7) and one required 32-bit count
 * (tag 8). A Builder collects values, and its build() refuses a missing tag 8. The adapter decodes
 * bytes through that same Builder, so decoding enforces the same rule. Tags the class does not
 * know are kept as unknown fields, and encode writes them back out after the known fields.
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

/**
 * 信息流请求基础协议
 */
public final class AdContentRequestData extends Message<AdContentRequestData, AdContentRequestData.Builder> {
    /**
     * Single shared codec instance. The constructor hands it to Message, so the inherited encoding
     * and serialization of every instance go through AdContentRequestDataAdapter.
     */
    public static final ProtoAdapter<AdContentRequestData> ADAPTER = new AdContentRequestDataAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Schema-level defaults for the optional fields. The constructors and decode do not substitute
     * them, so a field absent on the wire stays null in the message.
     */
    public static final String DEFAULT_APPID = "";

    public static final String DEFAULT_PKGNAME = "";

    public static final String DEFAULT_VERSIONNAME = "";

    public static final String DEFAULT_VERSIONCODE = "";

    public static final Long DEFAULT_WHEELBRUSH = 0L;

    public static final Integer DEFAULT_DOWNPULLTIMES = 0;

    /**
     * Tags 1–4 are optional length-delimited UTF-8 strings. encodedSize and encode skip them
     * entirely when null, so null means the field is absent, while an empty string is still
     * written.
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String appID;

    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String pkgName;

    @WireField(
            tag = 3,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String versionName;

    @WireField(
            tag = 4,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String versionCode;

    /**
     * Encoded as a plain INT64 varint, so a negative value costs the full 10 bytes on the wire.
     */
    @WireField(
            tag = 5,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64"
    )
    public final Long wheelBrush;

    /**
     * Nested message written as a length-delimited sub-message by its own ADAPTER. A null
     * reference omits tag 6.
     */
    @WireField(
            tag = 6,
            adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestDataAd#ADAPTER"
    )
    public final AdContentRequestDataAd adData;

    @WireField(
            tag = 7,
            adapter = "com.ixtavio.mobad.contentad.proto.AdContentRequestDataContent#ADAPTER"
    )
    public final AdContentRequestDataContent conData;

    /**
     * This is the only required field. build() rejects null, and equals, hashCode, toString,
     * encodedSize and encode use it without a null check.
     */
    @WireField(
            tag = 8,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer downPullTimes;

    /**
     * For messages built in code that carry no unknown fields.
     */
    public AdContentRequestData(String appID, String pkgName, String versionName, String versionCode,
                                Long wheelBrush, AdContentRequestDataAd adData,
                                AdContentRequestDataContent conData, Integer downPullTimes) {
        this(appID, pkgName, versionName, versionCode, wheelBrush, adData, conData, downPullTimes, ByteString.EMPTY);
    }

    public AdContentRequestData(String appID, String pkgName, String versionName, String versionCode,
                                Long wheelBrush, AdContentRequestDataAd adData,
                                AdContentRequestDataContent conData, Integer downPullTimes, ByteString unknownFields) {
        // Keeping unknownFields lets a decoded message be re-encoded without losing tags this
        // class does not handle.
        super(ADAPTER, unknownFields);
        this.appID = appID;
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.wheelBrush = wheelBrush;
        this.adData = adData;
        this.conData = conData;
        this.downPullTimes = downPullTimes;
    }

    /**
     * Copies every value and the unknown fields into a fresh Builder, so a modified copy can be
     * built while this instance stays unchanged. Nested messages are shared by reference.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.appID = appID;
        builder.pkgName = pkgName;
        builder.versionName = versionName;
        builder.versionCode = versionCode;
        builder.wheelBrush = wheelBrush;
        builder.adData = adData;
        builder.conData = conData;
        builder.downPullTimes = downPullTimes;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdContentRequestData)) return false;
        AdContentRequestData o = (AdContentRequestData) other;
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different extra tags are not equal. downPullTimes is compared directly because it is the
        // required field.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(appID, o.appID)
                && Internal.equals(pkgName, o.pkgName)
                && Internal.equals(versionName, o.versionName)
                && Internal.equals(versionCode, o.versionCode)
                && Internal.equals(wheelBrush, o.wheelBrush)
                && Internal.equals(adData, o.adData)
                && Internal.equals(conData, o.conData)
                && downPullTimes.equals(o.downPullTimes);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field and computed only while that field
        // is 0. A combination that happens to hash to 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (appID != null ? appID.hashCode() : 0);
            result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
            result = result * 37 + (versionName != null ? versionName.hashCode() : 0);
            result = result * 37 + (versionCode != null ? versionCode.hashCode() : 0);
            result = result * 37 + (wheelBrush != null ? wheelBrush.hashCode() : 0);
            result = result * 37 + (adData != null ? adData.hashCode() : 0);
            result = result * 37 + (conData != null ? conData.hashCode() : 0);
            result = result * 37 + downPullTimes.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended as ", name=value". Because downPullTimes is always
        // appended, the buffer is never empty, and replace(0, 2, ...) swaps the leading ", " for
        // the class name. For example, appID "a" and downPullTimes 3 give
        // "AdContentRequestData{appID=a, downPullTimes=3}".
        StringBuilder builder = new StringBuilder();
        if (appID != null) builder.append(", appID=").append(appID);
        if (pkgName != null) builder.append(", pkgName=").append(pkgName);
        if (versionName != null) builder.append(", versionName=").append(versionName);
        if (versionCode != null) builder.append(", versionCode=").append(versionCode);
        if (wheelBrush != null) builder.append(", wheelBrush=").append(wheelBrush);
        if (adData != null) builder.append(", adData=").append(adData);
        if (conData != null) builder.append(", conData=").append(conData);
        builder.append(", downPullTimes=").append(downPullTimes);
        return builder.replace(0, 2, "AdContentRequestData{").append('}').toString();
    }

    /**
     * Mutable and not tied to any message. Its public fields may be assigned directly, as redact
     * does, or through the chaining setters.
     */
    public static final class Builder extends Message.Builder<AdContentRequestData, Builder> {
        public String appID;

        public String pkgName;

        public String versionName;

        public String versionCode;

        public Long wheelBrush;

        public AdContentRequestDataAd adData;

        public AdContentRequestDataContent conData;

        public Integer downPullTimes;

        public Builder() {
        }

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder versionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder wheelBrush(Long wheelBrush) {
            this.wheelBrush = wheelBrush;
            return this;
        }

        public Builder adData(AdContentRequestDataAd adData) {
            this.adData = adData;
            return this;
        }

        public Builder conData(AdContentRequestDataContent conData) {
            this.conData = conData;
            return this;
        }

        public Builder downPullTimes(Integer downPullTimes) {
            this.downPullTimes = downPullTimes;
            return this;
        }

        @Override
        public AdContentRequestData build() {
            // This check is the only place tag 8 is enforced. Messages created through the
            // constructors bypass it.
            if (downPullTimes == null) {
                throw Internal.missingRequiredFields(downPullTimes, "downPullTimes");
            }
            // buildUnknownFields returns the bytes gathered by addUnknownField and
            // addUnknownFields.
            return new AdContentRequestData(appID, pkgName, versionName, versionCode, wheelBrush, adData, conData, downPullTimes, super.buildUnknownFields());
        }
    }

    private static final class AdContentRequestDataAdapter extends ProtoAdapter<AdContentRequestData> {
        public AdContentRequestDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestData.class);
        }

        @Override
        public int encodedSize(AdContentRequestData value) {
            // The sum must match the bytes encode writes exactly, because callers size the length
            // prefix from it. Each term is the tag size plus the payload size. For example,
            // downPullTimes 3 at tag 8 is one tag byte plus one varint byte, which is 2.
            return (value.appID != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.appID) : 0)
                    + (value.pkgName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.pkgName) : 0)
                    + (value.versionName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.versionName) : 0)
                    + (value.versionCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.versionCode) : 0)
                    + (value.wheelBrush != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.wheelBrush) : 0)
                    + (value.adData != null ? AdContentRequestDataAd.ADAPTER.encodedSizeWithTag(6, value.adData) : 0)
                    + (value.conData != null ? AdContentRequestDataContent.ADAPTER.encodedSizeWithTag(7, value.conData) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.downPullTimes)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdContentRequestData value) throws IOException {
            if (value.appID != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appID);
            if (value.pkgName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pkgName);
            if (value.versionName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.versionName);
            if (value.versionCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.versionCode);
            if (value.wheelBrush != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.wheelBrush);
            if (value.adData != null) AdContentRequestDataAd.ADAPTER.encodeWithTag(writer, 6, value.adData);
            if (value.conData != null) AdContentRequestDataContent.ADAPTER.encodeWithTag(writer, 7, value.conData);
            // Written on every encode, even when the value is 0, because the field is required.
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.downPullTimes);
            // Unknown fields are already raw tagged bytes, so they are copied through unchanged
            // after the known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdContentRequestData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage, when handed back to endMessage, bounds reading to this
            // message's length. This keeps a nested decode from running into the enclosing
            // message.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message. Fields may arrive in any order, and a
            // repeated tag overwrites the earlier value, including for the nested messages.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.appID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.pkgName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.versionName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.versionCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.wheelBrush(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.adData(AdContentRequestDataAd.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.conData(AdContentRequestDataContent.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.downPullTimes(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored, so its bytes survive a later encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // build() throws when tag 8 never appeared, so such input fails to decode instead of
            // producing a message with a null count.
            return builder.build();
        }

        @Override
        public AdContentRequestData redact(AdContentRequestData value) {
            // Scalar fields are kept. The nested messages are redacted by their own adapters and
            // unknown fields are dropped. Because build() runs again, the required-field check
            // still applies.
            Builder builder = value.newBuilder();
            if (builder.adData != null) builder.adData = AdContentRequestDataAd.ADAPTER.redact(builder.adData);
            if (builder.conData != null) builder.conData = AdContentRequestDataContent.ADAPTER.redact(builder.conData);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
