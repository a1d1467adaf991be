package com.heytap.common.interfaces

import com.heytap.common.bean.UrlInfo

interface IUrlParser {
    /** Null when [url] is not an absolute http or https URL. */
    fun parse(url: String): UrlInfo?

    fun verifyAsIpAddress(host: String): Boolean
}
