/*
 * Defines an immutable protobuf message with three optional fields (an installed flag, a version
 * and an SDK version) that is encoded and decoded through Wire. Instances come from the
 * constructors or from the mutable Builder, and newBuilder copies a message back into a Builder
 * for editing. The nested adapter does all wire work: sizing and encoding skip null fields, and
 * decoding fills a Builder tag by tag. Unrecognised tags are kept as unknown fields, so they
 * survive a decode and re-encode, and they take part in equality and hashing.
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

public final class XgameInfo extends Message<XgameInfo, XgameInfo.Builder> {
    /**
     * Every instance receives this adapter through the superclass constructor, and it is the entry
     * point for encoding and decoding.
     */
    public static final ProtoAdapter<XgameInfo> ADAPTER = new XgameInfoAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors and the decoder never apply these defaults, so a field that is absent from
     * the input stays null.
     */
    public static final Boolean DEFAULT_INSTALLED = false;

    public static final String DEFAULT_VERSION = "";

    public static final String DEFAULT_SDKVERSION = "";

    /**
     * xgame是否安装，true-安装，false-未安装
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL"
    )
    public final Boolean installed;

    /**
     * xgame版本
     */
    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String version;

    /**
     * xgame sdk版本
     */
    @WireField(
            tag = 3,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String sdkVersion;

    public XgameInfo(Boolean installed, String version, String sdkVersion) {
        // Messages built this way carry no unknown fields.
        this(installed, version, sdkVersion, ByteString.EMPTY);
    }

    public XgameInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.installed = installed;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof XgameInfo)) return false;
        XgameInfo o = (XgameInfo) other;
        // Unknown fields are compared as well, so two messages with the same three values but
        // different preserved tags are unequal.
        return unknownFields().equals(o.unknownFields())
               && Internal.equals(installed, o.installed)
               && Internal.equals(version, o.version)
               && Internal.equals(sdkVersion, o.sdkVersion);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited field, and zero means not yet computed, so a message
        // whose hash works out to zero is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (installed != null ? installed.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.installed = installed;
        builder.version = version;
        builder.sdkVersion = sdkVersion;
        // Unknown fields are copied too, so a message rebuilt from this builder keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds a leading ", " separator, and the final replace strips the first
        // one.
        if (installed != null) builder.append(", installed=").append(installed);
        if (version != null) builder.append(", version=").append(version);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        // The first two characters are replaced by the prefix. For example, if only version "1.0"
        // is set, ", version=1.0" becomes "XgameInfo{version=1.0}". If all fields are null, the
        // result is "XgameInfo{}".
        return builder.replace(0, 2, "XgameInfo{").append('}').toString();
    }

    /**
     * The fields and setters do no checking, and null means the field is not set.
     */
    public static final class Builder extends Message.Builder<XgameInfo, Builder> {
        public Boolean installed;

        public String version;

        public String sdkVersion;

        public Builder() {
        }

        /**
         * xgame是否安装，true-安装，false-未安装
         */
        public Builder installed(Boolean installed) {
            this.installed = installed;
            return this;
        }

        /**
         * xgame版本
         */
        public Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * xgame sdk版本
         */
        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public XgameInfo build() {
            // Unknown fields added through addUnknownField or addUnknownFields are carried into
            // the new message.
            return new XgameInfo(installed, version, sdkVersion, super.buildUnknownFields());
        }
    }

    private static final class XgameInfoAdapter extends ProtoAdapter<XgameInfo> {
        XgameInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, XgameInfo.class);
        }

        @Override
        public int encodedSize(XgameInfo value) {
            // The result must match exactly what encode writes, so it uses the same null checks
            // plus the raw size of the unknown fields.
            return (value.installed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.installed) : 0)
                   + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.version) : 0)
                   + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkVersion) : 0)
                   + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, XgameInfo value) throws IOException {
            if (value.installed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.installed);
            if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
            if (value.sdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkVersion);
            // Unknown fields are appended unchanged after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XgameInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is passed to endMessage, and nextTag returns -1 when
            // this message's bytes are used up.
            final long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag repeats, the setter overwrites the earlier value, so the last
                    // occurrence wins.
                    case 1: builder.installed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // For an unknown tag, the encoding is peeked so the raw value can be read
                        // and preserved for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public XgameInfo redact(XgameInfo value) {
            // Only the unknown fields are dropped, and all three known fields are kept as they
            // are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
