package com.heytap.nearx.tap

/**
 * Set by the host through SpeedMonitor.setConfig: how long, in nanoseconds, a direction must have
 * seen no traffic at the given speed before the next transfer detects the speed again.
 */
interface SpeedConfig {
    fun getDownIdleThreshold(speed: Long): Long

    fun getUpIdleThreshold(speed: Long): Long
}
