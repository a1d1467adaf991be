package com.heytap.common.util

private val IPV4 = Regex("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")
private val IPV6 = Regex("[0-9a-fA-F:]*:[0-9a-fA-F:]*(:$IPV4)?")

/** True for an IPv4 literal, or an IPv6 literal with or without brackets. */
fun isIpAddress(host: String?): Boolean {
    if (host.isNullOrEmpty()) return false
    val literal = host.removeSurrounding("[", "]")
    return IPV4.matches(literal) || (IPV6.matches(literal) && literal.count { it == ':' } in 2..7)
}
