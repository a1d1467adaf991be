/*
 * Wraps a request body so that its bytes pass through a SpeedTrackingSink, while length and type
 * come unchanged from the wrapped body. The state constants describe each sink's detection
 * progress: not yet tried, detection running, finished.
 */
package com.heytap.nearx.tap

import com.heytap.nearx.okhttp3.MediaType
import com.heytap.nearx.okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import okio.Sink

class SpeedRequestBody(private val requestBody: RequestBody,
                       internal val speedDetector: SpeedDetector,
                       internal val speedManager: SpeedManager) : RequestBody() {
    companion object {
        //初始状态
        const val STATE_INITIAL = 0
        //处理中
        const val STATE_TRIGGERED = 1
        //处理完毕
        const val STATE_DONE = 2
    }

    private fun wrapSink(sink: Sink): Sink {
        return SpeedTrackingSink(this, sink, sink)
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink: BufferedSink = Okio.buffer(wrapSink(sink))
        requestBody.writeTo(countingSink)
        // Flushing pushes the last buffered bytes through the tracking sink before writeTo
        // returns; without it they would neither reach the network sink nor be counted.
        countingSink.flush()
    }
}
