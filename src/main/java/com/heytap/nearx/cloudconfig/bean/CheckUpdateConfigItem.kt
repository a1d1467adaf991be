/*
 * Describes one config item for an update check as a Wire protobuf message, with a config code
 * under tag 1 and a version under tag 2, both nullable. The companion ADAPTER turns wire bytes
 * into instances and back. Tags it does not recognise are kept as raw bytes, so re-encoding writes
 * them out again. Instances are immutable: copy makes changed versions, and newBuilder cannot be
 * used.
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
 *
 * @Description: 检查配置更新时使用的配置项实体类
 */
class CheckUpdateConfigItem constructor(
    @field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 1
    )
    val config_code: String? = null,
    @field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
        tag = 2
    )
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {


    /** 不支持 Builder */
    override fun newBuilder(): Nothing {
        // Always throws, so new or changed items must come from the constructor or copy.
        throw AssertionError()
    }

    fun copy(
        config_code: String? = this.config_code,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(
        config_code,
        version,
        unknownFields
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Retained unknown bytes take part in equality, so two items with the same code and
        // version but different unknown fields are not equal.
        return unknownFields() == other.unknownFields()
                && config_code == other.config_code
                && version == other.version
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. For
        // example, a null code and version 3 give 0 * 37 + 3 = 3, which is then stored.
        var result = hashCode
        if (result == 0) {
            result = config_code?.hashCode() ?: 0
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so an item with only version 5 prints as
        // CheckUpdateConfigItem{version=5}.
        if (config_code != null) result += """config_code=$config_code"""
        if (version != null) result += """version=$version"""
        return result.joinToString(
            prefix = "CheckUpdateConfigItem{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> =
            object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigItem::class.java
            ) {
                override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                    var config_code: String? = null
                    var version: Int? = null
                    // Reads tags until the message ends and returns the collected unknown fields.
                    // If a known tag appears twice, the later value overwrites the earlier one.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> config_code = ProtoAdapter.STRING.decode(reader)
                            2 -> version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigItem(
                        config_code = config_code,
                        version = version,
                        unknownFields = unknownFields
                    )
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                    // writeWithTag writes nothing for a null value, so an absent field takes no
                    // bytes.
                    ProtoAdapter.STRING.writeWithTag(writer, 1, value.config_code)
                    ProtoAdapter.INT32.writeWithTag(writer, 2, value.version)
                    // Unknown fields are written after the known ones, exactly as they were
                    // captured when decoding.
                    writer.writeBytes(value.unknownFields())
                }

                // Must count the same three parts that encode writes, because Wire relies on this
                // size when the message is written length-delimited inside another.
                override fun encodedSize(value: CheckUpdateConfigItem): Int =
                    ProtoAdapter.STRING.sizeWithTag(1, value.config_code) +
                            ProtoAdapter.INT32.sizeWithTag(2, value.version) +
                            value.unknownFields().size()

                // Only the unknown fields are dropped; both known fields are kept as they are.
                override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem =
                    value.copy(
                        unknownFields = ByteString.EMPTY
                    )
            }
    }
}
