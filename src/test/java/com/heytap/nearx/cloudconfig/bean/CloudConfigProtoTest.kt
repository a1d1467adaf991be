/*
 * Checks the Wire messages of the config update protocol. A request and a response survive encode
 * then decode as equal values, and the request decoder skips fields with unknown tags while
 * keeping the known fields around them.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudConfigProtoTest {

    @Test
    fun requestAndResponseSurviveARoundTrip() {
        // SystemCondition sets only three named fields; the rest keep their defaults on both
        // sides, so equality still holds.
        val request = CheckUpdateConfigRequest(
            listOf(CheckUpdateConfigItem("hosts", 3), CheckUpdateConfigItem("detector", 0)),
            "product-1",
            SystemCondition(package_name = "com.game", version_code = 7, model = "Pixel"),
            mapOf("k" to "v")
        )
        assertEquals(request, CheckUpdateConfigRequest.ADAPTER.decode(CheckUpdateConfigRequest.ADAPTER.encode(request)))

        val response = CheckUpdateConfigResponse(
            error_code = 0,
            item_list = listOf(UpdateConfigItem("hosts", 1, 4, "http://127.0.0.1/hosts")),
            product_id = 1L,
            product_max_version = 4
        )
        assertEquals(response, CheckUpdateConfigResponse.ADAPTER.decode(CheckUpdateConfigResponse.ADAPTER.encode(response)))
    }

    @Test
    fun anUnknownFieldIsSkippedOnDecode() {
        // Hand-writes a request in this order: an unknown length-delimited tag 9 carrying three
        // bytes, the item as tag 1, an unknown varint tag 10, then the product id as tag 2.
        // Decoding must therefore step over unknown fields both before and between known ones.
        val buffer = Buffer()
        val writer = ProtoWriter(buffer)
        writer.writeTag(9, FieldEncoding.LENGTH_DELIMITED)
        writer.writeVarint32(3)
        writer.writeBytes(okio.ByteString.encodeUtf8("xyz"))
        CheckUpdateConfigItem.ADAPTER.encodeWithTag(writer, 1, CheckUpdateConfigItem("hosts", 2))
        writer.writeTag(10, FieldEncoding.VARINT)
        writer.writeVarint32(5)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, "product-1")

        val decoded = CheckUpdateConfigRequest.ADAPTER.decode(buffer.readByteArray())
        assertEquals(listOf(CheckUpdateConfigItem("hosts", 2)), decoded.item_list)
        assertEquals("product-1", decoded.product_id)
    }
}
