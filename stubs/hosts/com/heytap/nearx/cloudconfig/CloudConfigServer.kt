// Stand-in for the cloud-config server: answers update checks from the configs it holds and serves their rows.
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.GzipSink
import okio.GzipSource
import okio.Okio
import java.net.InetAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * GET /config/check?body=base64url(gzip(CheckUpdateConfigRequest)) with header
 * cloud_conf_product_id: answers 200 with gzip(CheckUpdateConfigResponse) naming each config of the
 * product newer than the version the request holds (absent: -1), 404 for a product it does not
 * hold, 400 for a body it cannot read. GET /config/data/product/code/version: that config's rows.
 */
class CloudConfigServer {
    private class Config(val type: Int, val version: Int, val rows: String)

    private val products = ConcurrentHashMap<String, ConcurrentHashMap<String, Config>>()
    private val server = MockWebServer()

    /** The update checks received, decoded. */
    val checks = CopyOnWriteArrayList<CheckUpdateConfigRequest>()

    val updateUrl: String get() = server.url("/config/check").toString()

    fun start() = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /** Holds [rows] (a JSON array of objects keyed by field index) as [version] of config [code]. */
    fun put(productId: String, code: String, type: Int, version: Int, rows: String) {
        products.getOrPut(productId) { ConcurrentHashMap() }[code] = Config(type, version, rows)
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.pathSegments()
        if (path.size == 5 && path[1] == "data") {
            val config = products[path[2]]?.get(path[3])?.takeIf { it.version.toString() == path[4] }
            return config?.let { MockResponse().setBody(it.rows) } ?: MockResponse().setResponseCode(404)
        }
        val checked = try {
            val zipped = Buffer().write(Base64.getUrlDecoder().decode(url.queryParameter("body")!!))
            CheckUpdateConfigRequest.ADAPTER.decode(Okio.buffer(GzipSource(zipped)).readByteArray())
        } catch (e: Exception) {
            return MockResponse().setResponseCode(400)
        }
        checks += checked
        val productId = request.getHeader("cloud_conf_product_id")
        val held = products[productId] ?: return MockResponse().setResponseCode(404)
        val versions = checked.item_list.associate { it.config_code to (it.version ?: -1) }
        val items = held.filter { (code, config) -> config.version > (versions[code] ?: -1) }.map { (code, config) ->
            UpdateConfigItem(code, config.type, config.version, server.url("/config/data/$productId/$code/${config.version}").toString())
        }
        val response = CheckUpdateConfigResponse(0, items, productId.toLongOrNull(), held.values.maxOf { it.version })
        val body = Buffer()
        Okio.buffer(GzipSink(body)).use { it.write(CheckUpdateConfigResponse.ADAPTER.encode(response)) }
        return MockResponse().setBody(body)
    }
}
