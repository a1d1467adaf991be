package com.heytap.reporter

import com.heytap.common.util.TimeUtil
import java.util.UUID

object ReportHelper {
    /** An id for one call, made from its URL, method and Host header and the time it is built. */
    fun buildTraceId(url: String, method: String, host: String?): String =
        UUID.nameUUIDFromBytes("$method ${host.orEmpty()} $url ${System.nanoTime()}".toByteArray()).toString()

    /** The event a call with this id reports, or null when no report level is given. */
    fun createEvent(id: String, level: Int?): ReportEvent? =
        level?.let { ReportEvent(id, it.toString(), TimeUtil.now()) }
}
