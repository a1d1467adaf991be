/*
 * Runs TraceInterceptor inside an OkHttp client against a local MockWebServer, and records every
 * report the ReportStrategy receives in events. A traced call is expected to carry level and
 * traceId headers and to be reported once, with the app's trace id, HTTP status and times. A
 * request with tracing switched off sends no traceId header. A failed connect surfaces as
 * ConnectFailedException and is reported with status "error". The remaining tests cover
 * RequestTraceHelper's per-request data, ResponseTraceHelper's timing and address, and
 * TraceRegistry keeping one manager per product.
 */
package com.heytap.nearx.okhttp.trace

import com.heytap.ConnectFailedException
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.request.Response
import com.heytap.nearx.tap.CallUtils
import com.heytap.nearx.tap.RequestTraceHelper
import com.heytap.nearx.tap.ResponseTraceHelper
import com.heytap.nearx.tap.TraceRegistry
import com.heytap.reporter.ReportEvent
import com.heytap.reporter.ReportStrategy
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.net.InetAddress

class TraceInterceptorTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val events = mutableListOf<ReportEvent>()
    private val uploader = object : ReportStrategy {
        override fun transform(data: RequestInfo, sourceKey: String, aspectCall: (RequestInfo) -> Response) = aspectCall(data)
        override fun report(reporterItem: ReportEvent) {
            events.add(reporterItem)
        }
        // The "level" header the server sees carries this value, 2.
        override fun getLevel() = 2
    }
    private val client = OkHttpClient.Builder().addInterceptor(TraceInterceptor(null, uploader)).build()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Attaches the trace tag to the builder, then sets the app trace id on the built request;
     * reports for this request are expected to carry that id.
     */
    private fun tracedRequest(url: String): Request {
        val builder = Request.Builder().url(url)
        RequestTraceHelper.attachTraceTag(builder)
        return builder.build().also { RequestTraceHelper.setTraceId(it, "app-trace-1") }
    }

    @Test
    fun tracesACallWithHeadersAndReportsItsStatus() {
        // A 404 is reported as "404", not as an error.
        server.enqueue(MockResponse().setResponseCode(404))
        val call = client.newCall(tracedRequest(server.url("/t").toString()))
        val response = call.execute()

        val sent = server.takeRequest()
        assertEquals("2", sent.getHeader("level"))
        assertTrue(sent.getHeader("traceId")!!.isNotEmpty())
        val event = events.single()
        assertEquals("app-trace-1", event.traceId)
        assertEquals("404", event.status)
        assertTrue(event.endTime >= event.startTime)

        // After recordCallInfo, the response reports start and end times and the server's address.
        ResponseTraceHelper.recordCallInfo(call, response)
        assertTrue(ResponseTraceHelper.getEndTime(response) >= ResponseTraceHelper.getStartTime(response))
        assertEquals(server.port, ResponseTraceHelper.getServerAddress(response)!!.port)
        assertEquals("127.0.0.1", CallUtils.getConnectIp(call))

        // A request with no trace tag is reported under the id its headers carried.
        server.enqueue(MockResponse())
        client.newCall(Request.Builder().url(server.url("/u").toString()).build()).execute()
        assertEquals(server.takeRequest().getHeader("traceId"), events.last().traceId)
    }

    @Test
    fun untracedRequestsSendNoHeadersAndFailuresAreReported() {
        server.enqueue(MockResponse())
        val request = tracedRequest(server.url("/").toString())
        // Tracing can be switched off on a request that is already built.
        RequestTraceHelper.setTraceEnabled(request, false)
        client.newCall(request).execute()
        assertEquals(null, server.takeRequest().getHeader("traceId"))

        val url = server.url("/").toString()
        // Shutting the server down first makes the connect fail, since nothing listens on that
        // port.
        server.shutdown()
        try {
            client.newCall(tracedRequest(url)).execute()
            fail("connect to a closed port succeeded")
        } catch (e: ConnectFailedException) {
            assertEquals("error", events.last().status)
            // The event's error text begins with the name of the underlying exception class.
            assertTrue(events.last().error!!.startsWith("java.net.ConnectException"))
        }
    }

    @Test
    fun requestTraceDataFallsBackAndCopies() {
        val old = tracedRequest("http://127.0.0.1/")
        val copy = Request.Builder().url("http://127.0.0.1/").also { RequestTraceHelper.attachTraceTag(it) }.build()
        RequestTraceHelper.copyTrace(old, copy)
        assertEquals("app-trace-1", RequestTraceHelper.getTraceId(copy))
        // With no timeout set, getTimeoutOr returns the fallback given; a request built without a
        // trace tag still counts as traced.
        assertEquals(3000, RequestTraceHelper.getTimeoutOr(copy, 3000))
        assertTrue(RequestTraceHelper.isTraceEnabled(Request.Builder().url("http://127.0.0.1/").build()))
    }

    @Test
    fun keepsOneTraceManagerPerProduct() {
        val manager = TraceRegistry.obtainTrace("game", null)
        assertSame(manager, TraceRegistry.obtainTrace("game", null))
        try {
            // A blank product id is refused; the empty catch is the expected path.
            TraceRegistry.obtainTrace(" ", null)
            fail("blank product id accepted")
        } catch (e: IllegalArgumentException) {
        }
    }
}
