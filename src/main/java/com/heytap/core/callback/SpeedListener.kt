package com.heytap.core.callback

/**
 * Told by the speed monitor once every sample interval, in bytes per second.
 */
interface SpeedListener {
    fun onSpeedUpdate(upSpeed: Long, downSpeed: Long)
}
