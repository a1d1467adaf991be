// Stand-in for the HTTP-DNS server: answers the host-list and white-list requests from the lists it holds.
package com.heytap.httpdns

import com.heytap.httpdns.serverHost.ServerConstants
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class HttpDnsServerStandIn : Dispatcher() {
    /** The server hosts it lists, one `host,seconds,httpsFlag` line each; they are reached on its own port. */
    val serverHosts = CopyOnWriteArrayList<String>()

    /** The hosts of the domain white list. */
    val whiteList = CopyOnWriteArrayList<String>()

    val server = MockWebServer().also { it.dispatcher = this }

    /** Starts on 127.0.0.1 and gives its base URL. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}"
    }

    override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl?.encodedPath()) {
        ServerConstants.Path.serverList() ->
            MockResponse().setBody(serverHosts.joinToString("\n")).setHeader("httpdns_debug_port", server.port)
        ServerConstants.ServerHostUrls.whiteListPath() -> MockResponse().setBody(whiteList.joinToString(","))
        else -> MockResponse().setResponseCode(404)
    }
}
