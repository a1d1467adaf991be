/*
 * Holds a small immutable protobuf message with an optional install flag and two optional strings,
 * and converts it to and from wire bytes with the Wire library. The static ADAPTER writes each set
 * field under tags 1 to 3 and reads them back through a Builder, keeping unrecognised tags as
 * unknown fields so they survive a decode and re-encode round trip. Messages come from the Builder
 * or the constructors, newBuilder copies one back into a Builder for edits, and equals and
 * hashCode cover the three fields plus the unknown bytes.
 */
package com.ixtavio.mobad.biz.proto;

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
    private static final long serialVersionUID = 0;
    
    public static final ProtoAdapter<XgameInfo> ADAPTER = new ProtoAdapter<XgameInfo>(FieldEncoding.LENGTH_DELIMITED, XgameInfo.class) {
        @Override
        public int encodedSize(XgameInfo value) {
            // Must add up to exactly what encode writes: a null field contributes nothing, and
            // unknown fields count at their raw byte size because encode appends them unchanged.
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
            // Unknown fields go after the known ones, as the raw bytes kept from decoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XgameInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed to endMessage so the reader can check it stopped at this
            // message's end, and nextTag returns -1 once the message is used up.
            final long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.installed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.version(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
                    // An unrecognised tag is read by its wire encoding and stored rather than
                    // skipped, so encoding this message again writes it back out.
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
        public XgameInfo redact(XgameInfo value) {
            // No field is marked redacted, so the three values are kept and only the unknown
            // fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    };
    
    public static final Boolean DEFAULT_INSTALLED = false;
    
    public static final String DEFAULT_VERSION = "";
    
    public static final String DEFAULT_SDKVERSION = "";
    
    @WireField(tag = 1, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL")
    public final Boolean installed;
    
    @WireField(tag = 2, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING")
    public final String version;
    
    @WireField(tag = 3, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING")
    public final String sdkVersion;
    
    public XgameInfo(Boolean installed, String version, String sdkVersion) {
        // Starts with no unknown fields.
        this(installed, version, sdkVersion, ByteString.EMPTY);
    }
    
    public XgameInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.installed = installed;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }
    
    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof XgameInfo)) return false;
        XgameInfo value = (XgameInfo) object;
        // Unknown bytes count toward equality, so two messages with the same three values but
        // different unknown data are unequal.
        return unknownFields().equals(value.unknownFields())
                && Internal.equals(installed, value.installed)
                && Internal.equals(version, value.version)
                && Internal.equals(sdkVersion, value.sdkVersion);
    }

    @Override
    public int hashCode() {
        // The cached hash lives in the inherited hashCode field, where 0 means not yet computed; a
        // hash that really is 0 is therefore recomputed on every call.
        int result = hashCode;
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
        // Copying the unknown fields lets build() return a message that still encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (installed != null) builder.append(", installed=").append(installed);
        if (version != null) builder.append(", version=").append(version);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        // Each set field adds a leading ", " that the replace swaps for the prefix, so only
        // installed=true yields "XgameInfo{installed=true}", and with every field null the empty
        // buffer becomes "XgameInfo{}".
        return builder.replace(0, 2, "XgameInfo{").append('}').toString();
    }
    public static final class Builder extends Message.Builder<XgameInfo, Builder> {
        
        public Boolean installed;
        
        public String version;
        
        public String sdkVersion;
        
        public Builder() {
        }
        
        public Builder installed(Boolean installed) {
            this.installed = installed;
            return this;
        }
        
        public Builder version(String version) {
            this.version = version;
            return this;
        }
        
        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }
        
        @Override
        public XgameInfo build() {
            // Nothing is required, so any field may still be null here and is then left out when
            // encoded.
            return new XgameInfo(installed, version, sdkVersion, super.buildUnknownFields());
        }
    }
}
