/*
 * Sends a DnsRequest to DNS server hosts one at a time until the request's check accepts a parsed
 * result. execute takes candidate hosts from ServerHostProvider in the order ItemPicker picks
 * them. It turns each host into a base URL and an optional Host header, then calls sendRequest,
 * which builds a request with fixed headers and 2-second timeouts and wraps the response as a
 * DnsResult. If no host passes, one last attempt goes to the provider's resolveHost, and that
 * result is parsed without the check.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.iinterface.IPackageInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.url.UrlBuilder
import com.heytap.common.util.ItemPicker
import com.heytap.httpdns.env.DnsEnv
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.request.Response
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.reporter.ReportStrategy
import java.io.IOException

class ServerHostClient(
    private val env: DnsEnv,
    private val logger: Logger?,
    private val interceptor: ReportStrategy?,
    private val hostContainer: ServerHostProvider
) {

    companion object {
        private const val TAG = "DnsServerHost.Client"
    }

    private fun <RESULT> sendRequest(
        baseUrl: String,
        hostInHeader: String?,
        request: DnsRequest<RESULT>
    ): DnsResult {
        val url = baseUrl + request.getPath()
        val urlBuilder = UrlBuilder(url)
        for ((k, v) in request.getParams()) {
            urlBuilder.addParam(k, v)
        }
        val fullUrl = urlBuilder.build()
        val builder = RequestInfo.Builder().url(fullUrl)
        // Only IP-based URLs get a value here from buildUrlAndHost, so the server still sees a
        // domain name instead of the raw IP.
        if (!hostInHeader.isNullOrEmpty()) {
            builder.addHeader("Host", hostInHeader)
        }
        builder.addHeader("Connection", "Close")
        val key = ServerConstants.Header.key()
        val value = ServerConstants.Header.value()
        builder.addHeader(key, value)
        val packageService = HeyCenter.getService(IPackageInfo::class.java)!!
        builder.addHeader("Package-Name", packageService.packageName())

        // Request-specific headers are added after the fixed ones.
        for ((k, v) in request.getHeaders()) {
            builder.addHeader(k, v)
        }
        builder.setTimeout(2_000, 2_000, 2_000)
        logger?.log(
            TAG, "request dns server: ${urlBuilder.build()} ,header:" +
                    "${builder.headers()}, hostInHeader:$hostInHeader, fast:true"
        )
        try {
            val requestInfo = builder.build()
            val service: IRequestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
            // With a ReportStrategy, the call runs inside its transform; without one, the handler
            // is called directly.
            val response: Response? = interceptor?.let { reportInterceptor ->
                reportInterceptor.transform(requestInfo, "GET") {
                    service.doRequest(requestInfo)
                }
            } ?: service.doRequest(requestInfo)
            return DnsResult.fromResponse(TAG, fullUrl, response, request.isFast(), env, logger)
        } catch (exception: IOException) {
            logger?.log(TAG, "dns server failed $exception")
            return DnsResult(false, null, exception.toString())
        }
    }

    fun <RESULT> execute(request: DnsRequest<RESULT>): RESULT? {
        // Copied so that each tried host can be removed, which means every host is tried at most
        // once.
        val sendList = hostContainer.getHostList().toMutableList()
        var dnsResult: DnsResult? = null
        if (sendList.isNotEmpty()) {
            while (sendList.size > 0) {
                val host = ItemPicker.pick(sendList)!!
                sendList.remove(host)

                // Hosts with an empty name give null here and are skipped without sending
                // anything.
                val pair = ServerHostProvider.buildUrlAndHost(host)

                pair?.apply {
                    dnsResult = sendRequest(first, second, request)
                    val result = request.getAction()?.invoke(dnsResult)
                    // The first accepted result is returned at once; otherwise dnsResult keeps the
                    // latest response and the loop moves on.
                    if (request.getResultCheck()!!.invoke(result as RESULT)) {
                        //检查结果是否可用
                        return result
                    }
                }
            }
        }

        // Reached when the list was empty or every host's result was rejected.
        val lastHost = hostContainer.resolveHost()
        //没有可用的serverHost结果时,使用lastHost重试
        if (lastHost.isNotEmpty()) {
            logger?.log(TAG, "get $lastHost ip info is null and retry use domain ")
            // The last host is used as the whole base URL, with no Host header.
            dnsResult = sendRequest(lastHost, null, request)
        }

        // If lastHost is empty, the parser gets the last dnsResult from the loop, or null when no
        // request was sent at all.
        return request.getAction()?.invoke(dnsResult)
    }
}
