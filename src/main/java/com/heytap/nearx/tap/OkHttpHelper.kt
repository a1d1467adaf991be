package com.heytap.nearx.tap

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.nearx.okhttp3.Headers
import com.heytap.nearx.okhttp3.Request

object OkHttpHelper {
    fun toHeaders(headers: Map<String, String>): Headers = Headers.of(headers)

    /** One value per name: the last one a repeated header has. */
    fun toMap(headers: Headers): Map<String, String> = headers.names().associateWith { headers.get(it) }

    fun getAttachInfo(request: Request): RequestAttachInfo? = request.tag(RequestAttachInfo::class.java)
}
