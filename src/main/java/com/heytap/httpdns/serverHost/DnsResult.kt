/*
 * Turns a nullable server response into a success flag, body text and message, logging each answer
 * verbosely.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.httpdns.env.DnsEnv
import com.heytap.nearx.request.Response

/**
 * A HTTP-DNS server's answer: a success when it is a 200, its body as UTF-8 text, and why it failed.
 */
class DnsResult(private val success: Boolean, private val body: String?, private val msg: String) {
    fun isSuccess() = success

    fun body() = body

    fun errorMsg(): String? = msg

    fun message() = errorMsg()

    companion object {
        fun fromResponse(tag: String, url: String, response: Response?, fast: Boolean, env: DnsEnv, logger: Logger?): DnsResult {
            val body = response?.body?.toString(Charsets.UTF_8)
            // fast only shows in the log; it does not change the result.
            logger?.verbose(tag, "answer of $url in ${env.envName()}: code ${response?.code}, fast:$fast")
            // A null response fails with "no response"; otherwise the message names the code even
            // on success, e.g. "code 200".
            return DnsResult(response?.isSuccess() == true, body, if (response == null) "no response" else "code ${response.code}")
        }

        // Same as fromResponse.
        fun parse(tag: String, url: String, response: Response?, fast: Boolean, env: DnsEnv, logger: Logger?) =
            fromResponse(tag, url, response, fast, env, logger)
    }
}
