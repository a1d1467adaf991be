/*
 * Counts uploaded bytes on their way to the network. While upload tracking is enabled, each write
 * forwards the data, may start one upload detection per body, moves the state from initial or
 * triggered to done, and reports the current speed to the manager. Bytes are added to the
 * detector's counter only while it is running.
 */
package com.heytap.nearx.tap

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class SpeedTrackingSink(private val body: SpeedRequestBody, private val sink: Sink, delegate: Sink) : ForwardingSink(delegate) {
    private var state = SpeedRequestBody.STATE_INITIAL

    private fun isInitial(): Boolean {
        return state == SpeedRequestBody.STATE_INITIAL
    }

    private fun maybeStartDetecting() {
        if (isInitial() && body.speedDetector.isUpIdle()) {
            // Rechecking under a lock shared by all sinks and sources keeps another body from
            // triggering between the check and the start.
            synchronized(SpeedDetector::class.java) {
                if (body.speedDetector.isUpIdle()) {
                    body.speedDetector.startUpSpeedDetecting()
                    state = SpeedRequestBody.STATE_TRIGGERED
                }
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (!body.speedManager.isUpEnabled()) {
            super.write(source, byteCount)
        } else {
            body.speedManager.startUpTracking()
            maybeStartDetecting()
            super.write(source, byteCount)
            // The first write that did not trigger ends detection for this body, so a later idle
            // period starts no new detection from it; a triggered body waits for the detection to
            // finish.
            if (state == SpeedRequestBody.STATE_INITIAL
                    || (state == SpeedRequestBody.STATE_TRIGGERED && !body.speedDetector.isUpSpeedDetecting())) {
                state = SpeedRequestBody.STATE_DONE
            }

            // No speed is reported while this body's detection is still running.
            if (state != SpeedRequestBody.STATE_TRIGGERED) {
                body.speedManager.updateUpSpeed(body.speedDetector.upSpeed, byteCount)
            }
        }

        if (body.speedDetector.isRunning()) {
            body.speedDetector.addUpFlow(byteCount)
        }
    }


}
