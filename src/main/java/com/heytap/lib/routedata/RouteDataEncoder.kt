package com.heytap.lib.routedata

import android.os.Build
import android.util.Base64

internal object RouteDataEncoder {

    @JvmStatic
    fun encode(
            product: String,
            guid: String,
            model: String,
            sdkVersion: String
    ): String {
        val buildModel = Build.MODEL
        val buildBrand = Build.BRAND
        // Fields are joined with \u0001 and the result is Base64 encoded
        val originalStr = buildString {
            append("1")
            append("\u0001", model, "\u0001")
            append(product)
            append("\u0001", buildModel, "\u0001")
            append(buildBrand, "\u0001")
            append(guid, "\u0001", sdkVersion)
        }

        // toByteArray uses UTF-8, and NO_WRAP keeps the output free of line breaks.
        val code = Base64.encode(originalStr.toByteArray(), Base64.NO_WRAP)
        return String(code)
    }

}
