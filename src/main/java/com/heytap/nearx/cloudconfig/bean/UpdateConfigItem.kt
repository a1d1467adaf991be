/*
 * Holds one entry of the update-check response and reads and writes it in protobuf wire format
 * through ADAPTER: tag 1 code, 2 type, 3 version, 4 url, each optional. decode gathers the tags
 * into locals and keeps the bytes of any tag it does not know as unknownFields. encode writes the
 * four fields and then those bytes, so a round trip keeps them. equals, hashCode and toString
 * cover the same four fields plus, for equals, the unknown bytes.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * One updated config in a [CheckUpdateConfigResponse]: its code, type, new version and where its
 * data is fetched from.
 */
class UpdateConfigItem constructor(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    val config_code: String? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    val type: Int? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    val version: Int? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    val url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * This message has no builder; use copy to derive a changed item, since newBuilder always
     * throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        config_code: String? = this.config_code,
        type: Int? = this.type,
        version: Int? = this.version,
        url: String? = this.url,
        unknownFields: ByteString = this.unknownFields()
    ): UpdateConfigItem = UpdateConfigItem(config_code, type, version, url, unknownFields)

    /**
     * Two items are equal when their unknown bytes and all four fields match, with null equal to
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateConfigItem) return false
        return unknownFields() == other.unknownFields() && config_code == other.config_code &&
                type == other.type && version == other.version && url == other.url
    }

    override fun hashCode(): Int {
        // hashCode is the cache field that Wire's Message holds, and 0 means not yet computed.
        // With only type = 2 set, the result is ((0*37+2)*37+0)*37+0 = 2738.
        var result = hashCode
        if (result == 0) {
            result = config_code?.hashCode() ?: 0
            result = result * 37 + (type?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (url?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out, so an empty item prints UpdateConfigItem{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (config_code != null) result += "config_code=$config_code"
        if (type != null) result += "type=$type"
        if (version != null) result += "version=$version"
        if (url != null) result += "url=$url"
        return result.joinToString(prefix = "UpdateConfigItem{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> =
            object : ProtoAdapter<UpdateConfigItem>(FieldEncoding.LENGTH_DELIMITED, UpdateConfigItem::class.java) {
                override fun decode(reader: ProtoReader): UpdateConfigItem {
                    var config_code: String? = null
                    var type: Int? = null
                    var version: Int? = null
                    var url: String? = null
                    // Reads until the message ends; if a tag repeats, its later value overwrites
                    // the earlier one.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> config_code = ProtoAdapter.STRING.decode(reader)
                            2 -> type = ProtoAdapter.INT32.decode(reader)
                            3 -> version = ProtoAdapter.INT32.decode(reader)
                            4 -> url = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return UpdateConfigItem(config_code, type, version, url, unknownFields)
                }

                // writeWithTag skips null values, so an unset field takes no bytes.
                override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                    ProtoAdapter.STRING.writeWithTag(writer, 1, value.config_code)
                    ProtoAdapter.INT32.writeWithTag(writer, 2, value.type)
                    ProtoAdapter.INT32.writeWithTag(writer, 3, value.version)
                    ProtoAdapter.STRING.writeWithTag(writer, 4, value.url)
                    writer.writeBytes(value.unknownFields())
                }

                // Must match encode byte for byte, because this size becomes the length prefix of
                // a length-delimited message.
                override fun encodedSize(value: UpdateConfigItem): Int =
                    ProtoAdapter.STRING.sizeWithTag(1, value.config_code) +
                            ProtoAdapter.INT32.sizeWithTag(2, value.type) +
                            ProtoAdapter.INT32.sizeWithTag(3, value.version) +
                            ProtoAdapter.STRING.sizeWithTag(4, value.url) +
                            value.unknownFields().size()

                // Only the unknown bytes are dropped; the four known fields stay as they are.
                override fun redact(value: UpdateConfigItem): UpdateConfigItem =
                    value.copy(unknownFields = ByteString.EMPTY)
            }
    }
}
