package com.heytap.common.url

import java.net.URLEncoder

/**
 * Appends encoded query parameters to a URL, after its own query if it has one.
 */
class UrlBuilder(private val url: String) {
    private val params = LinkedHashMap<String, String>()

    fun addParam(name: String, value: String) = apply { params[name] = value }

    fun addParams(params: Map<String, String>) = apply { this.params.putAll(params) }

    fun build(): String {
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") { encode(it.key) + "=" + encode(it.value) }
        return url + (if (url.contains('?')) "&" else "?") + query
    }

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")
}
