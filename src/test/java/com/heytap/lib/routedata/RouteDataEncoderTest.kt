/*
 * Checks that the route-data code is Base64 without line wraps and, once decoded, holds seven
 * fields split by U+0001: a leading 1, then model, product, device model and brand, guid and
 * version.
 */
package com.heytap.lib.routedata

import android.os.Build
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteDataEncoderTest {
    @Test
    fun encodesTheFieldsInOrder() {
        val code = RouteDataEncoder.encode("product", "guid", "model", "1.0")

        val fields = String(Base64.decode(code, Base64.NO_WRAP)).split("\u0001")
        assertEquals(listOf("1", "model", "product", Build.MODEL, Build.BRAND, "guid", "1.0"), fields)
    }
}
