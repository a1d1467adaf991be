/*
 * Public entry point over one shared SpeedManager and SpeedDetector, created once in the Defaults
 * holder and reached through instance. Setters check their argument and write limits into the
 * manager, which the tracking sink and source consult. start converts the caller's interval to
 * milliseconds and hands it to the detector.
 */
package com.heytap.nearx.tap

import com.heytap.core.callback.SpeedListener
import java.util.concurrent.TimeUnit

class SpeedMonitor private constructor(val speedManager: SpeedManager, val speedDetector: SpeedDetector) {
    companion object {
        /**
         * Every caller gets the same monitor, so configuration and start or stop affect all
         * tracked bodies.
         */
        @JvmStatic
        val instance: SpeedMonitor
            get() = Defaults.speedMonitor
    }

    fun stop() {
        speedDetector.stop()
    }

    fun setConfig(config: SpeedConfig?) {
        speedDetector.setConfig(config)
    }

    fun setSpeedPercentage(percentage: Double) {
        // Accepts values in (0, 1]; 0 itself is rejected.
        if (percentage <= 0.0 || percentage > 1.0) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        // A percentage and a fixed upload threshold exclude each other here: setting the
        // percentage zeroes upThreshold, and setting a threshold resets upPercentage to 1.0.
        speedManager.upPercentage = percentage
        speedManager.upThreshold = 0L
    }

    fun setSpeedThreshold(sp: Long) {
        if (sp <= 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        // Same effect as setUpSpeedThreshold.
        speedManager.upThreshold = sp
        speedManager.upPercentage = 1.0
    }

    fun start(listener: SpeedListener, sampleRatio: Int, timeUnit: TimeUnit): Boolean {
        if (sampleRatio <= 0) {
            throw  IllegalArgumentException("sample ratio must larger than 0")
        }
        // Converts with truncation, so 2 SECONDS gives 2000 ms, while 500 MICROSECONDS gives 0 and
        // start then returns false.
        val sampleInterval = TimeUnit.MILLISECONDS.convert(sampleRatio.toLong(), timeUnit)
        return speedDetector.start(listener, sampleInterval)
    }

    fun getSpeedInfo(): SpeedInfo {
        return speedDetector.getSpeedInfo()
    }

    fun setDownPercentage(percentage: Double) {
        if (percentage <= 0.0 || percentage > 1.0) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downPercentage = percentage
        speedManager.downThreshold = 0L
    }

    fun setDownSpeedThreshold(sp: Long) {
        if (sp <= 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        // Unlike the upload setters, this leaves downPercentage as it was.
        speedManager.downThreshold = sp
    }

    fun setUpSpeedThreshold(sp: Long) {
        if (sp <= 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.upThreshold = sp
        speedManager.upPercentage = 1.0
    }

    fun setUpSpeed(sp: Long) {
        if (sp <= 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.upSpeed = sp
    }

    private object Defaults {
        val speedManager = SpeedManager()
        /**
         * start() replaces the interval of 1; with no config the idle checks use the detector's
         * default threshold.
         */
        val speedDetector = SpeedDetector(null, 1L, speedManager, null)
        val speedMonitor = SpeedMonitor(speedManager, speedDetector)
    }


}
