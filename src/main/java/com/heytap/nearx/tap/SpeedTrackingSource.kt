/*
 * Counts downloaded bytes as the response is read, in the same way SpeedTrackingSink counts
 * uploads. On each read with download tracking enabled it may start one download detection for
 * this body, advances its state, and passes the detector's current speed and the bytes read to the
 * manager. Reads that hit end of stream count nothing.
 */
package com.heytap.nearx.tap

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class SpeedTrackingSource(private val body: SpeedResponseBody, private val source: Source, delegate: Source) : ForwardingSource(delegate) {
    //速度探测状态 ：初始化(未触发)    触发  (速度探测完毕)
    private var state = SpeedResponseBody.STATE_INITIAL
    private fun isInitial(): Boolean {
        return state == SpeedResponseBody.STATE_INITIAL
    }

    private fun maybeStartDetecting() {
        /**
         * 1、可以进行探测
         * 2、处于空闲状态
         * 3、处于初始化状态
         */
        if (isInitial() && body.speedDetector.isDownIdle()) {
            synchronized(SpeedDetector::class.java) {
                // Checked again under the class lock because another source may have started a
                // detection after the first check.
                if (body.speedDetector.isDownIdle()) {
                    body.speedDetector.startDownSpeedDetecting()
                    state = SpeedResponseBody.STATE_TRIGGERED
                }
            }
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        val outCount: Long
        if (!body.speedManager.isDownEnabled()) {
            outCount = super.read(sink, byteCount)
        } else {
            body.speedManager.startDownTracking()
            maybeStartDetecting()
            outCount = super.read(sink, 8 * 1024L)

//            如果初始化或者探测失败
            if (state == SpeedResponseBody.STATE_INITIAL
                    || (state == SpeedResponseBody.STATE_TRIGGERED && !body.speedDetector.isDownSpeedDetecting())) {
                // Also reached when the detection finished during this read; once done, the state
                // no longer changes.
                state = SpeedResponseBody.STATE_DONE
            }

            // -1 marks end of stream and must not be reported as bytes read.
            if (outCount != -1L) {
                if (state != SpeedResponseBody.STATE_TRIGGERED) {
                    body.speedManager.updateDownSpeed(body.speedDetector.downSpeed, outCount)
                }
            }
        }
        if (outCount != -1L) {
            //下载
            if (body.speedDetector.isRunning()) {
                body.speedDetector.addDownFlow(outCount)
            }
        }

        return outCount
    }
}
