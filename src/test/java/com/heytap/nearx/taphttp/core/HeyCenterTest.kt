/*
 * Tests the services a HeyCenter instance registers. The request handler sends a RequestInfo
 * through the network engine to a local MockWebServer, carrying params, headers and per-request
 * timeouts, and turns a connect failure into ConnectFailedException. The URL parser splits URLs
 * and tells IP literals from host names. setUp constructs HeyCenter before each test so that
 * getService finds these services.
 */
package com.heytap.nearx.taphttp.core

import com.heytap.ConnectFailedException
import com.heytap.common.Logger
import com.heytap.common.iinterface.IPackageInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.tap.OkHttpNetworkEngine
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HeyCenterTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        HeyCenter(RuntimeEnvironment.getApplication(), Logger())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun send(request: RequestInfo) = HeyCenter.getService(IRequestHandler::class.java)!!.doRequest(request)

    @Test
    fun sendsParamsAndHeadersAndReturnsTheAnswer() {
        server.enqueue(MockResponse().setBody("pong").addHeader("X-Answer", "42"))
        // The package name comes from IPackageInfo and travels as a header, so the server sees the
        // value the test environment reports.
        val packageName = HeyCenter.getService(IPackageInfo::class.java)!!.packageName()

        val response = send(
            RequestInfo.Builder().url(server.url("/ping?a=1").toString())
                .addParam("q", "x y").addHeader("Package-Name", packageName).build()
        )

        assertTrue(response.isSuccess())
        assertEquals("pong", String(response.body!!))
        // The content length is the 4 bytes of the body "pong".
        assertEquals(4L, response.getContentLength())
        assertEquals("42", response.header["X-Answer"])
        // The response's config holds the IP it connected to, under TARGET_IP_KEY.
        assertEquals("127.0.0.1", response.getConfig<String>(OkHttpNetworkEngine.TARGET_IP_KEY))
        val recorded = server.takeRequest()
        // Params are appended after the URL's own query, with the space form-encoded as +.
        assertEquals("/ping?a=1&q=x+y", recorded.path)
        assertEquals("com.heytap.msp.mobad.api", recorded.getHeader("Package-Name"))
    }

    @Test
    fun aNon200AnswerIsNoSuccess() {
        server.enqueue(MockResponse().setResponseCode(204))
        val response = send(RequestInfo.Builder().url(server.url("/").toString()).build())
        // A 204 is a 2xx code, yet the test expects it not to count as success.
        assertEquals(204, response.code)
        assertFalse(response.isSuccess())
    }

    @Test
    fun theRequestsReadTimeoutApplies() {
        server.enqueue(MockResponse().setBody("late").setHeadersDelay(2, TimeUnit.SECONDS))
        try {
            // The second timeout, 200 ms, is the read timeout; it runs out long before the 2 s
            // header delay ends.
            send(RequestInfo.Builder().url(server.url("/").toString()).setTimeout(1_000, 200, 1_000).build())
            fail("read timeout of 200 ms not applied")
        } catch (e: SocketTimeoutException) {
        }
    }

    @Test
    fun aConnectFailureCarriesTheRoutesIp() {
        val url = server.url("/").toString()
        server.shutdown()
        try {
            send(RequestInfo.Builder().url(url).build())
            fail("connect to a closed port succeeded")
        } catch (e: ConnectFailedException) {
            // The exception keeps the IP the route tried, even though nothing answered.
            assertEquals("127.0.0.1", e.connectIp)
        }
    }

    @Test
    fun parsesUrlsAndTellsIpLiterals() {
        val parser = HeyCenter.getService(IUrlParse::class.java)!!
        val info = parser.parse("https://u:p@127.0.0.1:8443/a/b?x=1#top")!!
        assertEquals(listOf("https", "u", "p", "127.0.0.1"), listOf(info.scheme, info.username, info.password, info.host))
        assertEquals(8443, info.port)
        assertEquals(listOf("a", "b"), info.pathSegments)
        assertEquals(listOf("x=1", "top"), listOf(info.query, info.fragment))
        // Without a port, https gets the default 443.
        assertEquals(443, parser.parse("https://localhost/")!!.port)
        // Text that is not a URL and an ftp URL both parse to null.
        assertNull(parser.parse("not a url"))
        assertNull(parser.parse("ftp://127.0.0.1/"))

        // Bare and bracketed IPv6 addresses are accepted; an octet over 255, a three-part address
        // and a host name are not.
        assertTrue(parser.verifyAsIpAddress("10.0.0.255"))
        assertTrue(parser.verifyAsIpAddress("::1"))
        assertTrue(parser.verifyAsIpAddress("[fe80::1:2]"))
        assertFalse(parser.verifyAsIpAddress("256.1.1.1"))
        assertFalse(parser.verifyAsIpAddress("1.2.3"))
        assertFalse(parser.verifyAsIpAddress("localhost"))
    }
}
