package com.heytap.nearx.cloudconfig.util

/** `java.util.Base64`'s URL encoder on every Android version, over `android.util.Base64`. */
object Base64 {
    private val urlEncoder = Encoder(android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)

    @JvmStatic
    fun getUrlEncoder() = urlEncoder

    class Encoder internal constructor(private val flags: Int) {
        fun encode(src: ByteArray): ByteArray = android.util.Base64.encode(src, flags)
    }
}
