/*
 * Holds one plugin's name, md5, size and path as a Wire protobuf message, with a hand-written
 * ProtoAdapter that encodes them under tags 1 to 4. Encoding writes the known fields and then
 * appends any unrecognized bytes kept from decoding, so they survive re-encoding. Decoding
 * rebuilds an instance through the constructor, and redact goes through copy. The hash is cached
 * in the Message base class.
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
 * 插件信息
 *
 * @property pluginName 插件名
 * @property md5 插件 md5
 * @property size 插件文件大小
 * @property path 插件地址
 */
class PluginInfo(@field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 1
)
val pluginName: String? = null,
@field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 2
)
val md5: String? = null,
@field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#UINT64",
        tag = 3
)
val size: Long? = null,
@field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 4
)
val path: String? = null,
unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {

    companion object {
        /**
         * Passed to the Message constructor above; JvmField exposes it as a static field to Java
         * callers.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                PluginInfo::class.java
        ) {
            // Sums the tagged size of each field, where a null field contributes 0, plus the raw
            // length of the preserved unknown bytes; this must match exactly what encode writes.
            override fun encodedSize(value: PluginInfo): Int = 0 +
                    ProtoAdapter.STRING.sizeWithTag(1, value.pluginName) +
                    ProtoAdapter.STRING.sizeWithTag(2, value.md5) +
                    ProtoAdapter.UINT64.sizeWithTag(3, value.size) +
                    ProtoAdapter.STRING.sizeWithTag(4, value.path) +
                    value.unknownFields().size()

            // Writes fields in ascending tag order, then appends the unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                ProtoAdapter.STRING.writeWithTag(writer, 1, value.pluginName)
                ProtoAdapter.STRING.writeWithTag(writer, 2, value.md5)
                ProtoAdapter.UINT64.writeWithTag(writer, 3, value.size)
                ProtoAdapter.STRING.writeWithTag(writer, 4, value.path)
                writer.writeBytes(value.unknownFields())
            }

            // Starts every field as null, so a tag missing from the input stays null rather than
            // taking a default value.
            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                // forEachTag visits each tag and returns the bytes it skipped. If a tag repeats,
                // the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = ProtoAdapter.STRING.decode(reader)
                        2 -> md5 = ProtoAdapter.STRING.decode(reader)
                        3 -> size = ProtoAdapter.UINT64.decode(reader)
                        4 -> path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                    pluginName = pluginName,
                    md5 = md5,
                    size = size,
                    path = path,
                    unknownFields = unknownFields
                )
            }

            // Clears only the unknown bytes; name, md5, size and path are kept as they are.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }
    }

    /**
     * Each parameter defaults to the current value, so a caller overrides only the fields it
     * names.
     */
    fun copy(
        pluginName: String? = this.pluginName,
        md5: String? = this.md5,
        size: Long? = this.size,
        path: String? = this.path,
        unknownFields: ByteString = this.unknownFields()
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    /**
     * Always throws, so instances can only come from the constructor, copy or decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // Unknown bytes take part in equality, so two messages with the same four fields but
        // different unknown bytes are not equal.
        return unknownFields() == other.unknownFields() &&
                pluginName == other.pluginName &&
                md5 == other.md5 &&
                size == other.size &&
                path == other.path
    }

    override fun hashCode(): Int {
        // A stored value of 0 means the hash is not yet computed. When all four fields are null
        // the result is 0 again, so it is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = if (pluginName != null) pluginName.hashCode() else 0
            result = result * 37 + if (md5 != null) md5.hashCode() else 0
            result = result * 37 + if (size != null) size.hashCode() else 0
            result = result * 37 + if (path != null) path.hashCode() else 0
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so an instance with every field null prints PluginInfo{}.
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        return """PluginInfo{${result.joinToString(", ")}}"""
    }
}
