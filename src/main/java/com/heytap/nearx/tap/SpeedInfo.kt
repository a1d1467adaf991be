package com.heytap.nearx.tap

/**
 * The last speeds measured, in bytes per second, and the whole seconds since each was measured.
 */
data class SpeedInfo(val downSpeed: Long, val upSpeed: Long, val downIdleSec: Long, val upIdleSec: Long)
