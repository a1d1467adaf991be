/*
 * Tests the shared SpeedMonitor. A listener started on it receives up and down speeds sampled from
 * traffic through the network core, and a second start while one is running is refused. A
 * down-speed threshold slows a download, and the setters and start reject values out of range.
 * Because instance is one object for all tests, tearDown stops it and resets the config and both
 * percentages to 1.0, so settings do not leak between tests.
 */
package com.heytap.nearx.tap

import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.core.callback.SpeedListener
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedMonitorTest {
    private val server = MockWebServer()
    private val monitor = SpeedMonitor.instance

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // HeyCenter is constructed so that download() can look up its request handler.
        HeyCenter(RuntimeEnvironment.getApplication(), Logger())
    }

    @After
    fun tearDown() {
        monitor.stop()
        monitor.setConfig(null)
        monitor.setSpeedPercentage(1.0)
        monitor.setDownPercentage(1.0)
        server.shutdown()
    }

    /** Sends a GET through the network core for a body of [size] bytes, which it reads whole. */
    private fun download(size: Int) {
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(size))))
        val response = HeyCenter.getService(IRequestHandler::class.java)!!
            .doRequest(RequestInfo.Builder().url(server.url("/file").toString()).build())
        assertEquals(size, response.body!!.size)
    }

    @Test
    fun aTransferThroughTheNetworkCoreShowsItsDownloadSpeed() {
        val seen = CountDownLatch(1)
        assertTrue(monitor.start(object : SpeedListener {
            override fun onSpeedUpdate(upSpeed: Long, downSpeed: Long) {
                // Only a nonzero down speed counts, so samples from before the transfer do not
                // release the latch.
                if (downSpeed > 0L) seen.countDown()
            }
        }, 100, TimeUnit.MILLISECONDS))
        assertFalse(monitor.start(object : SpeedListener {
            override fun onSpeedUpdate(upSpeed: Long, downSpeed: Long) {}
        }, 100, TimeUnit.MILLISECONDS))

        download(64 * 1024)

        assertTrue("no download speed reached the listener", seen.await(5, TimeUnit.SECONDS))
        assertTrue(monitor.getSpeedInfo().downSpeed > 0L)
        // The GET sends no body, so the up speed stays 0.
        assertEquals(0L, monitor.getSpeedInfo().upSpeed)
    }

    @Test
    fun bytesCountedWhileASampleIsReportedGoToTheNextSample() {
        val speeds = LinkedBlockingQueue<Long>()
        monitor.start(object : SpeedListener {
            override fun onSpeedUpdate(upSpeed: Long, downSpeed: Long) {
                // Adds 1000 bytes while the first sample is being delivered, and does so only
                // once, since the queue is empty only at that moment.
                if (speeds.isEmpty()) monitor.speedDetector.addDownFlow(1000L)
                speeds.put(downSpeed)
            }
        }, 100, TimeUnit.MILLISECONDS)
        speeds.take()
        // Those 1000 bytes land in the next sample: 1000 bytes per 100 ms interval is 10_000 bytes
        // per second.
        assertEquals(10_000L, speeds.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun theDownThresholdCapsTheTransfer() {
        monitor.setConfig(object : SpeedConfig {
            override fun getDownIdleThreshold(speed: Long) = Long.MAX_VALUE
            override fun getUpIdleThreshold(speed: Long) = Long.MAX_VALUE
        })
        // At 16 KiB per second, a 16 KiB body needs about one second; the check allows 950 ms to
        // leave room for timer slack.
        monitor.setDownSpeedThreshold(16 * 1024L)
        val start = System.nanoTime()

        download(16 * 1024)

        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(950))
    }

    @Test
    fun settersKeepTheirBoundsAndEachDirectionItsOwnThreshold() {
        // Percentages must lie in (0, 1]. Zero, negatives and values above 1 are refused, while
        // the 1.0 that tearDown uses is accepted.
        for (bad in listOf(0.0, -0.5, 1.5)) {
            assertThrows(IllegalArgumentException::class.java) { monitor.setSpeedPercentage(bad) }
            assertThrows(IllegalArgumentException::class.java) { monitor.setDownPercentage(bad) }
        }
        // Each of these four setters refuses 0, and start refuses a zero interval.
        for (set in listOf(monitor::setSpeedThreshold, monitor::setUpSpeedThreshold,
                monitor::setDownSpeedThreshold, monitor::setUpSpeed)) {
            assertThrows(IllegalArgumentException::class.java) { set(0L) }
        }
        assertThrows(IllegalArgumentException::class.java) { monitor.start(Listener, 0, TimeUnit.SECONDS) }

        // Setting one direction's threshold clears the other to 0. After setUpSpeedThreshold(1000)
        // the pair is 1000 and 0; after setDownSpeedThreshold(2000) it is 0 and 2000.
        // setDownPercentage goes to downPercentage, and setSpeedPercentage goes to upPercentage.
        val manager = monitor.speedManager
        monitor.setDownPercentage(0.5)
        monitor.setUpSpeedThreshold(1000L)
        assertEquals(listOf(1000L, 0L), listOf(manager.upThreshold, manager.downThreshold))
        assertEquals(0.5, manager.downPercentage, 0.0)
        monitor.setSpeedPercentage(0.5)
        monitor.setDownSpeedThreshold(2000L)
        assertEquals(listOf(0L, 2000L), listOf(manager.upThreshold, manager.downThreshold))
        assertEquals(0.5, manager.upPercentage, 0.0)

        // An interval that truncates to 0 ms fails to start and leaves the monitor free to start.
        assertFalse(monitor.start(Listener, 500, TimeUnit.MICROSECONDS))
        assertTrue(monitor.start(Listener, 1, TimeUnit.SECONDS))
    }

    private object Listener : SpeedListener {
        override fun onSpeedUpdate(upSpeed: Long, downSpeed: Long) {}
    }
}
