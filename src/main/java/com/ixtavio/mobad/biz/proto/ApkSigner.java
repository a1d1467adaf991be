/*
 * Represents a signer record of three optional strings, tagged 1 to 3, as an immutable protobuf
 * message and moves it to and from wire bytes. The static ADAPTER computes sizes, encodes, decodes
 * and redacts. Its decode fills a Builder tag by tag and finishes with build, while newBuilder
 * copies an instance back into a Builder for edits. Tags the adapter does not recognize are kept
 * as raw unknown-field bytes, so they survive a decode followed by a re-encode.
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

/**
 * 证书签名
 */
public final class ApkSigner extends Message<ApkSigner, ApkSigner.Builder> {
    /**
     * One shared adapter, handed to the superclass by every constructor, so each instance
     * serializes through ApkSignerAdapter.
     */
    public static final ProtoAdapter<ApkSigner> ADAPTER = new ApkSignerAdapter();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_MD5 = "";
    public static final String DEFAULT_SHA1 = "";
    public static final String DEFAULT_SHA256 = "";
    /**
     *  md5
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String md5;
    /**
     *  sha1
     */
    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String sha1;
    /**
     *  sha256
     */
    @WireField(
            tag = 3,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String sha256;

    public ApkSigner(String md5, String sha1, String sha256) {
        // Starts with no unknown fields. A null argument means that tag is simply left out when
        // encoding.
        this(md5, sha1, sha256, ByteString.EMPTY);
    }

    public ApkSigner(String md5, String sha1, String sha256, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.md5 = md5;
        this.sha1 = sha1;
        this.sha256 = sha256;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (! (other instanceof ApkSigner)) {
            return false;
        } else {
            ApkSigner o = (ApkSigner)other;
            // Unknown-field bytes take part in equality, so two messages with identical strings
            // but different unrecognized tags are unequal. A field that is null on both sides
            // matches.
            return Internal.equals(this.unknownFields(), o.unknownFields())
                    && Internal.equals(this.md5, o.md5)
                    && Internal.equals(this.sha1, o.sha1) && Internal.equals(this.sha256, o.sha256);
        }
    }

    public final int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not computed yet, so
        // a message whose hash really is 0 is just recomputed each time. Caching holds because
        // every field is final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.md5 != null ? this.md5.hashCode() : 0);
            result = result * 37 + (this.sha1 != null ? this.sha1.hashCode() : 0);
            result = result * 37 + (this.sha256 != null ? this.sha256.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.md5 = this.md5;
        builder.sha1 = this.sha1;
        builder.sha256 = this.sha256;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.md5 != null) {
            builder.append(", md5=").append(this.md5);
        }

        if (this.sha1 != null) {
            builder.append(", sha1=").append(this.sha1);
        }

        if (this.sha256 != null) {
            builder.append(", sha256=").append(this.sha256);
        }

        // Each present field was appended with a leading ", ", and replacing the first two
        // characters swaps that prefix for the type name: ", md5=a, sha256=c" becomes
        // ApkSigner{md5=a, sha256=c}. With all fields null the buffer is empty, replace clips its
        // end to the length, and the result is ApkSigner{}.
        return builder.replace(0, 2, "ApkSigner{").append('}').toString();
    }

    private static final class ApkSignerAdapter extends ProtoAdapter<ApkSigner> {
        ApkSignerAdapter() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, ApkSigner.class);
        }

        public final int encodedSize(ApkSigner value) {
            return (value.md5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.md5) : 0)
                    + (value.sha1 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.sha1) : 0)
                    + (value.sha256 != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sha256) : 0)
                    + value.unknownFields().size();
        }

        public final void encode(ProtoWriter writer, ApkSigner value) throws IOException {
            if (value.md5 != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.md5);
            }

            if (value.sha1 != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sha1);
            }

            if (value.sha256 != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sha256);
            }

            writer.writeBytes(value.unknownFields());
        }

        public final ApkSigner decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage once nextTag gives -1, which closes this
            // message's length-delimited scope before build.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1L) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A repeated tag calls the setter again, so the last value read wins.
                switch (tag) {
                    case 1:
                        builder.md5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.sha1(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.sha256(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public final ApkSigner redact(ApkSigner value) {
            // Keeps all three strings and strips only the unknown fields, as no known field is
            // marked for redaction.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ApkSigner, Builder> {
        public String md5;
        public String sha1;
        public String sha256;

        public Builder() {
        }

        /**
         *  md5
         */
        public final Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }
        /**
         *  sha1
         */
        public final Builder sha1(String sha1) {
            this.sha1 = sha1;
            return this;
        }
        /**
         *  sha256
         */
        public final Builder sha256(String sha256) {
            this.sha256 = sha256;
            return this;
        }

        public final ApkSigner build() {
            // Nothing is required, so build never rejects a builder. Unset fields stay null and
            // are left out of the encoding.
            return new ApkSigner(this.md5, this.sha1, this.sha256, super.buildUnknownFields());
        }
    }
}
