package com.heytap.reporter

/** One traced call: its id and level, when it started and ended, and its status or error. */
data class ReportEvent(
    var traceId: String?,
    val level: String?,
    val startTime: Long,
    var endTime: Long = 0,
    var status: String? = null,
    var error: String? = null
)
