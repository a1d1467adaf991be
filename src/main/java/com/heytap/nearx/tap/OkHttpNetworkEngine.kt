/*
 * Runs an INetworkEngine request synchronously through OkHttp. doRequest turns the RequestInfo
 * into an OkHttp Request, picks a client through clientFor, executes the call and reads the whole
 * body. It then wraps the code, headers, body and extras into the library's Response. Every client
 * comes from the lazily built one whose interceptor routes response bodies through the speed
 * monitor.
 */
package com.heytap.nearx.tap

import com.heytap.common.interfaces.INetworkEngine
import com.heytap.common.url.UrlBuilder
import com.heytap.common.util.toSafeString
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.request.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpNetworkEngine : INetworkEngine {

    companion object {
        /**
         * Key under which doRequest stores the connected IP in the request's extras.
         */
        const val TARGET_IP_KEY = "targetIp"
    }

    /**
     * Built on the first request and shared by every request through this engine. Response bodies
     * are read through SpeedResponseBody, so the speed monitor counts (and caps) them.
     */
    private val client by lazy {
        OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val response = chain.proceed(chain.request())
            val monitor = SpeedMonitor.instance
            response.body?.let {
                response.newBuilder().body(SpeedResponseBody(it, monitor.speedDetector, monitor.speedManager)).build()
            } ?: response
        }).build()
    }


    @Throws(IOException::class)
    override fun doRequest(request: RequestInfo): Response {

        // Query params are merged into the URL here, and no body or method is set on the builder.
        val okRequest = Request.Builder()
            .url(
                UrlBuilder(request.getUrl())
                    .addParams(request.getParams()).build()
            )
            .headers(OkHttpHelper.toHeaders(request.getHeaders()))
            .build()

        val call = clientFor(request).newCall(okRequest)
        val response = call.execute()


        val responseHeader: Map<String, String> = response.headers().run {

            OkHttpHelper.toMap(this)
        }

        // The body is read in full here, so the lambdas below return bytes and a size that were
        // already read instead of touching the connection again.
        val bytes = response.body?.bytes()

        val bodySize = response.body?.contentLength()

        val ip = CallUtils.getConnectIp(call)

        // The extras map is returned in Response, so the caller sees this entry.
        request.getExtras().put(TARGET_IP_KEY, ip.toSafeString())


        // The message passed here is always an empty string.
        return Response(
            response.code,
            "",
            responseHeader,
            { bytes },
            { bodySize },
            request.getExtras()
        )
    }

    /** The shared client, with the request's own timeouts where it sets them. */
    private fun clientFor(request: RequestInfo): OkHttpClient {
        // With no positive timeout, the shared client is reused as is. Otherwise a derived client
        // overrides only the positive ones: for example, connectTimeout 3000 with the others at 0
        // gives a 3000 ms connect timeout and keeps the shared client's read and write timeouts.
        if (request.connectTimeout <= 0 && request.readTimeout <= 0 && request.writeTimeout <= 0) return client
        return client.newBuilder().apply {
            if (request.connectTimeout > 0) connectTimeout(request.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            if (request.readTimeout > 0) readTimeout(request.readTimeout.toLong(), TimeUnit.MILLISECONDS)
            if (request.writeTimeout > 0) writeTimeout(request.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
        }.build()
    }
}
