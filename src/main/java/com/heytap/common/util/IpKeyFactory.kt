package com.heytap.common.util

object IpKeyFactory {
    fun safeString(value: String?) = value.toSafeString()

    /** The device part of the key an IP's score is kept under. */
    fun createKey(deviceCode: String?) = safeString(deviceCode)
}
