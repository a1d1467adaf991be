package com.heytap.httpdns.env

/**
 * The environment HTTP DNS runs in: a debug or a release one, whether the debug servers are reached
 * by IP, and the region whose server hosts are asked for.
 */
class DnsEnv @JvmOverloads constructor(
    val isDebug: Boolean = false,
    val isIpMode: Boolean = false,
    private val region: String = ""
) {
    fun envName() = if (isDebug) "debug" else "release"

    fun region() = region

    fun isRelease() = !isDebug
}
