/*
 * Checks that DetectorRegistry hands out one NetworkDetector per product id and returns the same
 * one on later calls. The detector starts with a default DetectorEntity and takes the server's
 * detector config once the controller syncs. A blank product id is refused.
 */
package com.heytap.nearx.tap

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.CloudConfigServer
import com.heytap.nearx.http.detector.NetworkDetector
import com.heytap.nearx.http.detector.config.DetectorEntity
import com.heytap.nearx.taphttp.core.HeyCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DetectorRegistryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = CloudConfigServer().start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun eachProductGetsOneDetectorConfiguredFromCloudConfig() {
        HeyCenter(app, Logger())
        // Seeds product 30001 with one row under the detector config code.
        server.put("30001", NetworkDetector.DETECTOR_CONFIG_CODE, 1, 1, """[{"1":50,"2":2000,"3":5}]""")
        val controller = CloudConfigController(app, "30001", server.updateUrl)
        val detector = DetectorRegistry.getDetector(app, "30001", controller)
        assertSame(detector, DetectorRegistry.getDetector(app, "30001", controller))
        // Another product id yields a separate detector, even with the same controller.
        assertNotSame(detector, DetectorRegistry.getDetector(app, "30002", controller))
        assertEquals(DetectorEntity(), detector.config)

        assertTrue(controller.syncConfigs())
        // The config may reach the detector after syncConfigs returns, so this polls every 10 ms
        // for up to 5 s before asserting.
        val end = System.currentTimeMillis() + 5_000
        while (detector.config == DetectorEntity() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(DetectorEntity(50, 2000, 5), detector.config)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aBlankProductIdIsRefused() {
        DetectorRegistry.getDetector(app, " ", CloudConfigController(app, "30001", server.updateUrl))
    }
}
