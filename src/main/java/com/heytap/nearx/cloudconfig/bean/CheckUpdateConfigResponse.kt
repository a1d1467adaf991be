/*
 * Holds a protobuf check-update response with an error code, updated items, a product id and a
 * maximum version, and maps it to and from the wire format through Wire. The companion `ADAPTER`
 * measures, writes and reads the fields in tag order, with unknown tags kept as raw bytes that are
 * written back last. Instances are built only through the constructor or `copy`, because
 * `newBuilder` throws. `equals`, `hashCode` and `toString` work on the same four fields.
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
class CheckUpdateConfigResponse(

    @field:WireField(tag = 1, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32")
    val error_code: Int? = null,

    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<UpdateConfigItem> = emptyList(),

    @field:WireField(tag = 3, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64")
    val product_id: Long? = null,

    @field:WireField(tag = 4, adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32")
    val product_max_version: Int? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * With `Nothing` as the builder type there is no builder to return, so calling this always
     * throws `AssertionError`.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Unknown-field bytes are compared as well, so a response decoded with extra tags never equals
     * one built directly with the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        return unknownFields() == other.unknownFields()
            && error_code == other.error_code
            && item_list == other.item_list
            && product_id == other.product_id
            && product_max_version == other.product_max_version
    }

    /**
     * The value is cached in `super.hashCode`, where 0 stands for "not yet computed". For example,
     * `error_code=1` with all else null or empty gives 1, then 1*37+1 (empty list) = 38, then
     * 38*37+0 = 1406, then 1406*37+0 = 52022.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = error_code.hashCode()
            result = result * 37 + item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + product_max_version.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields and a non-empty list are listed, so a default instance prints
     * `CheckUpdateConfigResponse{}`.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (null != error_code) result.add("error_code=$error_code")
        if (item_list.isNotEmpty()) result.add("item_list=$item_list")
        if (null != product_id) result.add("product_id=$product_id")
        if (null != product_max_version) result.add("product_max_version=$product_max_version")
        return result.joinToString(
            prefix = "CheckUpdateConfigResponse{",
            separator = ", ",
            postfix = "}"
        )
    }

    /**
     * Named arguments replace only the given fields, and unknown fields carry over unless
     * overridden, as `redact` does.
     */
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: Long? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigResponse =
        CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object : ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigResponse::class.java
            ) {

                // This must match `encode` byte for byte, because a wrong size corrupts the length
                // prefix of any enclosing message. Null optional fields contribute no bytes.
                override fun encodedSize(value: CheckUpdateConfigResponse): Int = value.run {
                    ProtoAdapter.INT32.sizeWithTag(1, error_code) +
                            UpdateConfigItem.ADAPTER.asRepeated()
                                .sizeWithTag(2, item_list) +
                            ProtoAdapter.INT64.sizeWithTag(3, product_id) +
                            ProtoAdapter.INT32.sizeWithTag(4, product_max_version) +
                            unknownFields().size()
                }

                // Tags are written 1 to 4 and then the retained unknown bytes, so a decode then
                // encode round trip keeps fields this class does not know.
                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                    ProtoAdapter.INT32.writeWithTag(writer, 1, value.error_code)
                    UpdateConfigItem.ADAPTER.asRepeated().writeWithTag(writer, 2, value.item_list)
                    ProtoAdapter.INT64.writeWithTag(writer, 3, value.product_id)
                    ProtoAdapter.INT32.writeWithTag(writer, 4, value.product_max_version)
                    writer.writeBytes(value.unknownFields())
                }

                // Scalars start as null and the list starts empty, so absent tags leave those
                // values.
                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var error_code: Int? = null
                    val item_list = mutableListOf<UpdateConfigItem>()
                    var product_id: Long? = null
                    var product_max_version: Int? = null
                    // Any tag outside 1 to 4 is buffered by `readUnknownField`, and `forEachTag`
                    // returns the buffered bytes.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> error_code = ProtoAdapter.INT32.decode(reader)
                            // Each tag-2 record is one item, and items keep the order in which
                            // they arrive on the wire.
                            2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                            // If tag 3 appears more than once, the last value read wins; the same
                            // holds for tags 1 and 4.
                            3 -> product_id = ProtoAdapter.INT64.decode(reader)
                            4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigResponse(
                        error_code = error_code,
                        item_list = item_list,
                        product_id = product_id,
                        product_max_version = product_max_version,
                        unknownFields = unknownFields
                    )
                }

                // Each item is redacted through its own adapter and unknown bytes are removed.
                // `error_code`, `product_id` and `product_max_version` are left unchanged.
                override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse =
                    value.copy(
                        item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                        unknownFields = ByteString.EMPTY
                    )
            }
    }
}
