package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.DnsEnv

/**
 * Where the HTTP-DNS servers are and what every request to them carries. The servers' base URLs,
 * `scheme://host[:port]`, are settings with no preset value: the host app points them at its servers.
 */
object ServerConstants {
    @JvmStatic
    var releaseUrl = ""

    @JvmStatic
    var debugIpUrl = ""

    @JvmStatic
    var debugDomainUrl = ""

    fun releaseHost(env: DnsEnv) = releaseUrl

    fun defaultReleaseHost(env: DnsEnv) = releaseUrl

    fun debugIpHost() = debugIpUrl

    fun defaultDebugIpHost() = debugIpUrl

    fun debugDomainHost() = debugDomainUrl

    fun defaultDebugDomainHost() = debugDomainUrl

    /** The server that hands out the host lists: the environment's domain server. */
    fun baseUrl(env: DnsEnv) = if (env.isDebug) debugDomainUrl else releaseUrl

    object Header {
        fun key() = "HttpDns-Client"

        fun value() = "1"
    }

    object ServerHostUrls {
        fun whiteListPath() = "/whitelist"
    }

    object Path {
        fun serverList() = "/serverlist"
    }
}
