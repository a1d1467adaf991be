/*
 * Wraps a response body so reads go through a SpeedTrackingSource that counts downloaded bytes,
 * with length and type taken from the wrapped body. It shares the three detection-state values
 * with the source.
 */
package com.heytap.nearx.tap

import com.heytap.nearx.okhttp3.MediaType
import com.heytap.nearx.okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio
import okio.Source

class SpeedResponseBody(private val responseBody: ResponseBody, internal val speedDetector: SpeedDetector, internal val speedManager: SpeedManager) : ResponseBody() {
    companion object {
        //初始状态
        const val STATE_INITIAL = 0
        //处理中
        const val STATE_TRIGGERED = 1
        //处理完毕
        const val STATE_DONE = 2
    }

    private var bufferedSource: BufferedSource? = null

    private fun wrapSource(source: Source): Source {
        return SpeedTrackingSource(this, source, source)
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // The wrapper is built on the first call and reused; a second wrapper around the same
        // source would split buffered data between two buffers and start a separate detection
        // state.
        if (bufferedSource == null) {
            val source = responseBody.source()
            bufferedSource = Okio.buffer(wrapSource(source))
        }
        return bufferedSource!!
    }
}
