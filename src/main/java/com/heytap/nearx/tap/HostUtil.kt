/*
 * Forwards the IP-address check on a host string to the shared util.
 */
package com.heytap.nearx.tap

object HostUtil {
    fun isIpAddress(host: String) = com.heytap.common.util.isIpAddress(host)
}
