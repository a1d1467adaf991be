package com.heytap.nearx.request

/**
 * A GET request for the network engine: URL, query params, headers and timeouts in milliseconds
 * (a timeout not above zero keeps the engine's own).
 */
class RequestInfo private constructor(
    @get:JvmName("url") val url: String,
    private val params: Map<String, String>,
    private val headers: Map<String, String>,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int
) {
    private val extras = HashMap<String, Any?>()

    fun getUrl() = url

    fun getParams() = params

    fun getHeaders() = headers

    /** Values the engine reports back; the response carries the same map. */
    fun getExtras(): MutableMap<String, Any?> = extras

    class Builder {
        private var url = ""
        private val params = LinkedHashMap<String, String>()
        private val headers = LinkedHashMap<String, String>()
        private var connectTimeout = -1
        private var readTimeout = -1
        private var writeTimeout = -1

        fun url(url: String) = apply { this.url = url }

        fun addParam(name: String, value: String) = apply { params[name] = value }

        fun header(name: String, value: String) = apply { headers[name] = value }

        fun addHeader(name: String, value: String) = header(name, value)

        fun timeout(connectTimeout: Int, readTimeout: Int, writeTimeout: Int) =
            apply {
                this.connectTimeout = connectTimeout
                this.readTimeout = readTimeout
                this.writeTimeout = writeTimeout
            }

        fun setTimeout(connectTimeout: Int, readTimeout: Int, writeTimeout: Int) =
            timeout(connectTimeout, readTimeout, writeTimeout)

        fun headers(): Map<String, String> = headers

        fun build() = RequestInfo(url, LinkedHashMap(params), LinkedHashMap(headers), connectTimeout, readTimeout, writeTimeout)
    }
}
