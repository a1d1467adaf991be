/*
 * Holds one request to the DNS server: a path, a fast flag, headers and query params, plus a
 * parser that turns a DnsResult into RESULT and a check that decides whether that result is
 * acceptable. ServerHostClient reads all of these; the check must be set before the request
 * reaches a host.
 */
package com.heytap.httpdns.serverHost

class DnsRequest<RESULT>(
    private val path: String,
    private val fast: Boolean = false,
    private val header: Map<String, String> = LinkedHashMap(),
    private val param: MutableMap<String, String> = LinkedHashMap()
) {
    private var action: ((dnsResult: DnsResult?) -> RESULT)? = null
    private var resultCheck: ((result: RESULT) -> Boolean)? = null

    fun action(action: (dnsResult: DnsResult?) -> RESULT): DnsRequest<RESULT> {
        this.action = action
        return this
    }

    fun getAction() = action

    /**
     * Returns Unit rather than this request, so it can only end a builder chain.
     */
    fun resultCheck(check: (result: RESULT) -> Boolean) {
        this.resultCheck = check
    }

    fun getResultCheck() = resultCheck

    fun parser(parser: (dnsResult: DnsResult?) -> RESULT) = action(parser)

    fun resultChecker(check: (result: RESULT) -> Boolean) = resultCheck(check)


    fun getPath(): String {
        return path
    }

    fun isFast() = fast

    fun getHeaders(): Map<String, String> {
        return header
    }

    fun getParams(): Map<String, String> {
        return param
    }

    fun putParam(name: String, value: String) {
        param[name] = value
    }
}
