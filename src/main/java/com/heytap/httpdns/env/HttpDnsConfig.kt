package com.heytap.httpdns.env

/**
 * The app's HTTP-DNS settings: the aug its domain units are kept under, and its region code.
 */
class HttpDnsConfig @JvmOverloads constructor(private val aug: String = "", private val regionCode: String? = null) {
    fun aug() = aug

    fun regionCode() = regionCode
}
