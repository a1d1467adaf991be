/*
 * Holds a protobuf check-update request and converts it to and from the wire format with the Wire
 * library. The constructor sets the fields, and `copy` derives changed instances because
 * `newBuilder` offers no builder. The companion `ADAPTER` is passed to `Message`; its `encode`
 * writes the fields in tag order and then the unknown-field bytes, while `decode` reads them back.
 * `equals`, `hashCode` and `toString` cover the four declared fields.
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
 * Pb Class
 */
class CheckUpdateConfigRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<CheckUpdateConfigItem> = emptyList(),

    @field:WireField(tag = 2, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING")
    val product_id: String? = null,

    @field:WireField(tag = 3, adapter = "com.heytap.nearx.cloudconfig.bean.SystemCondition#ADAPTER")
    val system_condition: SystemCondition? = null,

    @field:WireField(
        tag = 4,
        keyAdapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val custom_params: kotlin.collections.Map<String, String>,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * The builder type is `Nothing`, so this method can only throw; any change goes through the
     * constructor or `copy`.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Unknown fields count too, so two requests with equal fields differ if one kept extra bytes
     * from decoding.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        return unknownFields() == other.unknownFields()
            && item_list == other.item_list
            && product_id == other.product_id
            && system_condition == other.system_condition
            && custom_params == other.custom_params
    }

    /**
     * The hash is cached in the inherited `super.hashCode` slot, where 0 means "not computed". A
     * hash that happens to be 0 is recomputed on every call. A null `product_id` or
     * `system_condition` hashes to 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + system_condition.hashCode()
            result = result * 37 + custom_params.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Omits null or empty fields, so a request with only an empty `custom_params` prints
     * `CheckUpdateConfigRequest{}`.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (item_list.isNotEmpty()) result.add("item_list=$item_list")
        if (product_id != null) result.add("product_id=$product_id")
        if (null != system_condition) result.add("system_condition=$system_condition")
        if (custom_params.isNotEmpty()) result.add("custom_params=$custom_params")
        return result.joinToString(
            prefix = "CheckUpdateConfigRequest{",
            separator = ", ",
            postfix = "}"
        )
    }

    /**
     * Each parameter defaults to the current value, so only the named fields change; `redact`
     * relies on this.
     */
    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        system_condition: SystemCondition? = this.system_condition,
        custom_params: kotlin.collections.Map<String, String> = this.custom_params,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigRequest =
        CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
            object : ProtoAdapter<CheckUpdateConfigRequest>(FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigRequest::class.java) {

                // Built once per adapter; it encodes each map entry as its own tag-4 record with a
                // string key and value.
                private val custom_paramsAdapter: ProtoAdapter<Map<String, String>> =
                    ProtoAdapter.newMapAdapter(
                        ProtoAdapter.STRING,
                        ProtoAdapter.STRING
                    )

                // This must add up exactly the bytes that `encode` writes, since the sum becomes
                // the length prefix when the message is nested. Adapters that reach a null
                // optional field add nothing for it.
                override fun encodedSize(value: CheckUpdateConfigRequest): Int = value.run {
                    CheckUpdateConfigItem.ADAPTER.asRepeated()
                        .sizeWithTag(1, item_list) +
                        ProtoAdapter.STRING.sizeWithTag(2, product_id) +
                        SystemCondition.ADAPTER.sizeWithTag(3, system_condition) +
                        custom_paramsAdapter.sizeWithTag(4, custom_params) +
                        unknownFields().size()
                }

                // Fields go out in tag order 1 to 4, and the raw unknown bytes are appended
                // unchanged at the end.
                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                    CheckUpdateConfigItem.ADAPTER.asRepeated().writeWithTag(writer, 1, value.item_list)
                    ProtoAdapter.STRING.writeWithTag(writer, 2, value.product_id)
                    SystemCondition.ADAPTER.writeWithTag(writer, 3, value.system_condition)
                    custom_paramsAdapter.writeWithTag(writer, 4, value.custom_params)
                    writer.writeBytes(value.unknownFields())
                }

                // A field that is missing stays null or empty. A repeated tag 1 adds one item each
                // time it appears, and a repeated tag 2 or 3 keeps the last value.
                override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                    val item_list = mutableListOf<CheckUpdateConfigItem>()
                    var product_id: String? = null
                    var system_condition: SystemCondition? = null
                    val custom_params = mutableMapOf<String, String>()
                    // `readUnknownField` collects unrecognized tags, and `forEachTag` returns them
                    // as the bytes kept in `unknownFields`.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                            2 -> product_id = ProtoAdapter.STRING.decode(reader)
                            3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                            // Each tag-4 record decodes to a one-entry map, so `putAll` merges
                            // them and a duplicate key keeps the later value.
                            4 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigRequest(
                        item_list = item_list,
                        product_id = product_id,
                        system_condition = system_condition,
                        custom_params = custom_params,
                        unknownFields = unknownFields
                    )
                }

                // Items and the system condition are redacted through their own adapters, and
                // unknown bytes are dropped. `product_id` and `custom_params` are kept as they
                // are.
                override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest {
                    return value.copy(
                        item_list = value.item_list.redactElements(CheckUpdateConfigItem.ADAPTER),
                        system_condition = value.system_condition?.let { SystemCondition.ADAPTER.redact(it) },
                        unknownFields = ByteString.EMPTY
                    )
                }
            }
    }
}
