/*
 * Holds an HTTP reply's status code, headers and config values, while the body and content length
 * come from the given functions each time they are read.
 */
package com.heytap.nearx.request

class Response(
        val code: Int,
        private val message: String,
        val header: Map<String, String>,
        private val bodyFunction: () -> ByteArray?,
        private val contentLengthFunction: () -> Long?,
        private val configs: Map<String, Any?>
) {

    fun <T> getConfig(key: String): T? {
        return configs[key] as? T
    }

    fun isSuccess() = code == 200

    /**
     * Each read calls bodyFunction again, because the result is not stored.
     */
    val body get() = bodyFunction.invoke()

    fun getContentLength() = contentLengthFunction.invoke()

    fun headers() = header

}
