package com.heytap.nearx.tap

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * state only moves forward: INITIAL, then TRIGGERED when this body started upload detection, then
 * DONE.
 */
class SpeedTrackingSink(private val outer: SpeedRequestBody, private val sink: Sink, delegate: Sink) : ForwardingSink(delegate) {
    private var state = SpeedRequestBody.STATE_INITIAL

    private fun isInitial(): Boolean {
        return state == SpeedRequestBody.STATE_INITIAL
    }

    private fun maybeStartDetecting() {
        if (isInitial() && outer.speedDetector.isUpIdle()) {
            // The idle check is repeated under a lock shared by every sink and source.
            synchronized(SpeedDetector::class.java) {
                if (outer.speedDetector.isUpIdle()) {
                    outer.speedDetector.startUpSpeedDetecting()
                    state = SpeedRequestBody.STATE_TRIGGERED
                }
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (!outer.speedManager.isUpEnabled()) {
            super.write(source, byteCount)
        } else {
            outer.speedManager.startUpTracking()
            maybeStartDetecting()
            super.write(source, byteCount)
            if (state == SpeedRequestBody.STATE_INITIAL
                    || (state == SpeedRequestBody.STATE_TRIGGERED && !outer.speedDetector.isUpSpeedDetecting())) {
                state = SpeedRequestBody.STATE_DONE
            }

            // While this body's detection runs, no speed updates reach the manager.
            if (state != SpeedRequestBody.STATE_TRIGGERED) {
                outer.speedManager.updateUpSpeed(outer.speedDetector.upSpeed, byteCount)
            }
        }

        // Counted even when upload tracking is disabled, but only while periodic sampling is
        // running.
        if (outer.speedDetector.isRunning()) {
            outer.speedDetector.addUpFlow(byteCount)
        }
    }


}
