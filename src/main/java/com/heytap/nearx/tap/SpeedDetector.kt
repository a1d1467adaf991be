/*
 * Estimates upload and download throughput from byte counts that the tracking sink and source add
 * to two atomic counters. Once start() installs a listener, a scheduled task runs every sample
 * interval. It turns each counter into bytes per second, reports both rates to the listener, keeps
 * any rate above the byte threshold as the current speed with its time, and subtracts what it
 * read. Separately, a tracker that finds a direction idle starts a one-off detection. That
 * detection sleeps one interval and derives the direction's speed from the counter and the time of
 * the last reset. The idle checks, the detecting flags and the stored speeds are the state shared
 * with the trackers.
 */
package com.heytap.nearx.tap

import android.util.Log
import com.heytap.core.callback.SpeedListener
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class SpeedDetector(
        private var listener: SpeedListener?,
        private var sampleInterval: Long,
        private val manager: SpeedManager,
        private var config: SpeedConfig?
) {
    /**
     * Byte counters for each direction, added to from I/O threads and reduced by the periodic
     * task.
     */
    private val downFlow by lazy { AtomicLong(0L) }
    private val upFlow by lazy { AtomicLong(0L) }
    //下载速度检测中
    private val downSpeedDetecting: AtomicBoolean by lazy { AtomicBoolean(false) }
    //上传速度检测中
    private val upSpeedDetecting: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * Runs the one-off detection tasks; with two threads a download and an upload detection can
     * sleep at the same time.
     */
    private val executor by lazy { Executors.newFixedThreadPool(2) }
    /**
     * Runs the periodic sampling task; start() refuses to schedule once this pool is shut down.
     */
    private val callbackExecutor by lazy { Executors.newScheduledThreadPool(2) }
    @Volatile
    private var scheduledFuture: ScheduledFuture<*>? = null
    //下载最近触发事件
    @Volatile
    private var lastDownFlowTime: Long = 0L
    //上传最近触发时间
    @Volatile
    private var lastUpFlowTime: Long = 0L
    // When the periodic task last reset the counters.
    @Volatile
    private var flowStartTime: Long = 0L
    //下载实时速率
    @Volatile
    var downSpeed: Long = 0L
        private set
    //上传实时速率
    @Volatile
    var upSpeed: Long = 0L
        private set

    @Synchronized
    fun stop() {
        // Passing false lets a sample already running finish; clearing the listener makes
        // isRunning() false, so trackers stop adding bytes and start() may be called again.
        scheduledFuture?.cancel(false)
        listener = null
    }

    fun addUpFlow(size: Long) {
        upFlow.getAndAdd(size)
    }


    @Synchronized
    fun start(listener: SpeedListener, sampleInterval: Long): Boolean {
        // Only one schedule at a time: a second start() while a listener is set returns false and
        // keeps the old interval.
        if (this.listener != null) return false
        if (callbackExecutor.isShutdown) return false
        try {
            this.listener = listener
            this.sampleInterval = sampleInterval
            // The interval is in milliseconds and the first sample runs at once; a zero interval,
            // for example 500 microseconds converted by SpeedMonitor, makes scheduling throw
            // IllegalArgumentException, which is caught below.
            scheduledFuture = callbackExecutor.scheduleAtFixedRate(task, 0L, sampleInterval,
                    TimeUnit.MILLISECONDS)
        } catch (e: RuntimeException) {
            Log.e(TAG, "reject task ${e.message}")
            // Undo the listener so the detector stays stopped and a later start() is allowed.
            this@SpeedDetector.listener = null
            return false
        }
        return true
    }

    fun addDownFlow(size: Long) {
        downFlow.getAndAdd(size)
    }

    fun isRunning(): Boolean {
        return this.listener != null
    }


    /**
     * Idle when neither a stored sample nor a detection has stamped lastDownFlowTime within the
     * threshold, compared in nanoseconds; the config may pick the threshold from the current
     * speed, and without a config it is 30 s.
     */
    fun isDownIdle(): Boolean {
        return System.nanoTime() - lastDownFlowTime > (config?.getDownIdleThreshold(downSpeed)
                ?: defaultInterval())
    }

    fun isUpIdle(): Boolean {
        return System.nanoTime() - lastUpFlowTime > (config?.getUpIdleThreshold(upSpeed)
                ?: defaultInterval())
    }

    fun isDownSpeedDetecting(): Boolean {
        return downSpeedDetecting.get()
    }

    fun isUpSpeedDetecting(): Boolean {
        return upSpeedDetecting.get()
    }

    fun setConfig(config: SpeedConfig?) {
        this.config = config
    }

    fun startDownSpeedDetecting() {
        // The flag keeps at most one download detection in flight; it is cleared only at the end
        // of downFlowTask, and a call while it is set does nothing.
        if (downSpeedDetecting.compareAndSet(false, true)) {
            executor.execute(downFlowTask)
        }
    }

    fun startUpSpeedDetecting() {
        if (upSpeedDetecting.compareAndSet(false, true)) {
            executor.execute(upFlowTask)
        }
    }

    /**
     * Elapsed times are whole seconds by integer division, so 2.9 s since the last stamp is
     * reported as 2.
     */
    fun getSpeedInfo(): SpeedInfo {
        return SpeedInfo(downSpeed, upSpeed, (System.nanoTime() - lastDownFlowTime) / 1_000_000_000,
                (System.nanoTime() - lastUpFlowTime) / 1_000_000_000)
    }

    companion object {
        const val TAG = "SpeedDetector"
        /**
         * In nanoseconds, 30 s, the idle threshold when no config is set.
         */
        const val DEFAULT_SAMPLE_INTERVAL = 30L * 1000L * 1000L * 1000L
        /**
         * Rates at or below this many bytes per second are reported to the listener but not stored
         * as the current speed.
         */
        const val DEFAULT_BYTES_THRESHOLD = 150L

    }

    private val task by lazy {
        object : Runnable {
            override fun run() {
                var currUp = upFlow.get()
                var currDown = downFlow.get()
                // Bytes times 1000 over milliseconds gives bytes per second: 300000 bytes over a
                // 1000 ms interval gives 300000.
                val upSpeed = ((currUp * 1000) / sampleInterval)
                val downSpeed = ((currDown * 1000) / sampleInterval)
                this@SpeedDetector.listener?.onSpeedUpdate(upSpeed, downSpeed)
                if (upSpeed > DEFAULT_BYTES_THRESHOLD) {
                    this@SpeedDetector.upSpeed = upSpeed
                    lastUpFlowTime = System.nanoTime()
                }
                if (downSpeed > DEFAULT_BYTES_THRESHOLD) {
                    this@SpeedDetector.downSpeed = downSpeed
                    lastDownFlowTime = System.nanoTime()
                }

                try {
                    // Subtracting the values read instead of setting zero keeps bytes added while
                    // this sample ran for the next one; flowStartTime marks the start of the new
                    // window for detections.
                    upFlow.getAndAdd(-currUp)
                    downFlow.getAndAdd(-currDown)
                    flowStartTime = System.nanoTime()
                } catch (e: NumberFormatException) {
                    upFlow.set(0L)
                    downFlow.set(0L)
                }
            }
        }
    }
    private val downFlowTask by lazy {
        object : Runnable {
            override fun run() {
                // The body that started this is not capped for one sample interval; the bytes
                // counted since the last reset over the time since then give the speed.
                Thread.sleep(sampleInterval)
                // Read before stamping the time so the window runs from the last periodic reset to
                // now.
                val since = flowStartTime
                lastDownFlowTime = System.nanoTime()
                // Bytes times 10^9 over elapsed nanoseconds gives bytes per second, e.g. 2,000,000
                // bytes over 500,000,000 ns gives 4,000,000; the floor of 1 ns avoids division by
                // zero.
                this@SpeedDetector.downSpeed = downFlow.get() * 1000 * 1000 * 1000 / (lastDownFlowTime - since).coerceAtLeast(1L)
                // Cleared after the volatile speed is written, so a tracker that sees the flag
                // false and moves to done reads the new speed.
                this@SpeedDetector.downSpeedDetecting.set(false)
            }
        }
    }
    private val upFlowTask by lazy {
        object : Runnable {
            override fun run() {
                // The body that started this is not capped for one sample interval; the bytes
                // counted since the last reset over the time since then give the speed.
                Thread.sleep(sampleInterval)
                val since = flowStartTime
                lastUpFlowTime = System.nanoTime()
                this@SpeedDetector.upSpeed = upFlow.get() * 1000 * 1000 * 1000 / (lastUpFlowTime - since).coerceAtLeast(1L)
                this@SpeedDetector.upSpeedDetecting.set(false)
            }
        }
    }

    private fun defaultInterval(): Long {
        return DEFAULT_SAMPLE_INTERVAL
    }
}
