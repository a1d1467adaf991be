/*
 * Wraps each call in a trace event whose id comes from the URL, method and Host header. If no
 * event is created, the request passes through with no tracing. When tracing is enabled for the
 * request, the id and level are sent as headers. After the call, the event records the end time
 * and either the response code or "error" with the exception text. In the finally block the event
 * is always logged and given to the uploader, and any upload failure is only logged.
 */
package com.heytap.nearx.okhttp.trace

import com.heytap.common.Logger
import com.heytap.common.bean.TraceTag
import com.heytap.common.util.TimeUtil
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.tap.RequestTraceHelper
import com.heytap.reporter.ReportHelper
import com.heytap.reporter.ReportStrategy
import java.io.IOException

class TraceInterceptor(val logger: Logger?, val uploader: ReportStrategy? = null) : Interceptor {
    companion object {
        const val TAG = "AppTrace"
        const val HOST_HEADER = "Host"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequestBuilder = request.newBuilder()
        val url = request.url.toString()
        val method = request.method()
        val host = request.header(HOST_HEADER)

        val id = ReportHelper.buildTraceId(url, method, host)
        // The level comes from the uploader, so with no uploader a null level is passed.
        val event = ReportHelper.createEvent(id, uploader?.level)
        if(event == null){
            return chain.proceed(newRequestBuilder.build())
        }
        try {
            // TraceId 和 Level 用头信息传递
            if (RequestTraceHelper.isTraceEnabled(request)) {
                // A null id or level goes out as an empty header value.
                newRequestBuilder.addHeader("traceId", event.traceId ?: "")
                newRequestBuilder.addHeader("level", event.level ?: "")
            }

            val response = chain.proceed(newRequestBuilder.build())

            val tag = request.tag(TraceTag::class.java)
            // Replaces the trace id with the tag's; a request with no TraceTag keeps the one sent.
            event.traceId = if (tag is TraceTag) tag.traceId else event.traceId
            event.endTime = TimeUtil.now()
            event.status = response.code.toString()
            return response
        } catch (e: IOException) {
            event.endTime = TimeUtil.now()
            event.status = "error"
            event.error = e.toString()
            // The exception is rethrown after being recorded, so the caller still sees it while
            // finally reports the event.
            throw e
        } catch (e: RuntimeException) {
            event.endTime = TimeUtil.now()
            event.status = "error"
            event.error = e.toString()
            throw e
        } finally {
            logger?.log(TAG, "upload com.heytap.trace-> $event")
            try {
                uploader?.report(event)
            } catch (e: Throwable) {
                logger?.log(TAG,"upload error ",e)
            }
        }
    }
}
