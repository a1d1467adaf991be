package com.heytap.nearx.tap

import java.util.concurrent.TimeUnit

/**
 * Caps the traffic of the wrapped bodies in each direction, in bytes per second: to the threshold
 * when it is above 0, else to the percentage of the link speed (the fastest measured, or the one
 * set; capped traffic measures slower, so a lower measure is not taken). With no threshold and a
 * percentage of 1 the direction is not capped.
 */
class SpeedManager {
    @Volatile var upPercentage = 1.0
    @Volatile var downPercentage = 1.0
    @Volatile var upThreshold = 0L
    @Volatile var downThreshold = 0L
    @Volatile var upSpeed = 0L
    @Volatile var downSpeed = 0L
    private val up = Window()
    private val down = Window()

    fun isUpEnabled() = upThreshold > 0L || upPercentage < 1.0

    fun isDownEnabled() = downThreshold > 0L || downPercentage < 1.0

    fun startUpTracking() = up.start()

    fun startDownTracking() = down.start()

    /** Keeps a faster measured speed, then holds the caller until [bytes] more fit under the cap. */
    fun updateUpSpeed(current: Long, bytes: Long) {
        if (current > upSpeed) upSpeed = current
        up.pass(bytes, cap(upThreshold, upPercentage, upSpeed))
    }

    fun updateDownSpeed(current: Long, bytes: Long) {
        if (current > downSpeed) downSpeed = current
        down.pass(bytes, cap(downThreshold, downPercentage, downSpeed))
    }

    private fun cap(threshold: Long, percentage: Double, speed: Long) =
            if (threshold > 0L) threshold else (speed * percentage).toLong()

    /** The bytes passed since tracking began; a second without tracking begins anew. */
    private class Window {
        private var startTime = 0L
        private var lastTime = 0L
        private var bytes = 0L

        @Synchronized
        fun start() {
            val now = System.nanoTime()
            if (bytes == 0L || now - lastTime > TimeUnit.SECONDS.toNanos(1)) {
                startTime = now
                bytes = 0L
            }
            lastTime = now
        }

        fun pass(count: Long, cap: Long) {
            if (cap <= 0L) return
            val wait = synchronized(this) {
                bytes += count
                startTime + (bytes * 1e9 / cap).toLong() - System.nanoTime()
            }
            if (wait > 0L) TimeUnit.NANOSECONDS.sleep(wait)
        }
    }
}
