/*
 * Adapts OkHttp's HttpUrl to IUrlParser by copying the parsed parts into a UrlInfo, and hands IP
 * checks to HostUtil.
 */
package com.heytap.nearx.tap

import com.heytap.common.bean.UrlInfo
import com.heytap.common.interfaces.IUrlParser
import com.heytap.nearx.okhttp3.HttpUrl

class UrlParser : IUrlParser {
    override fun parse(url: String): UrlInfo? {
        return try {
            // Parsing uses no base URL, and any exception from parse or build yields null.
            HttpUrl.Builder().parse(null, url).build().run {
                UrlInfo(
                    scheme(), username(), password(),
                    host(), port(), pathSegments(), query(), fragment(), toString()
                )
            }
        } catch (e: Exception) {
            return null
        }
    }

    override fun verifyAsIpAddress(host: String): Boolean {
        return HostUtil.isIpAddress(host)
    }
}
