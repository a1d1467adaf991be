/*
 * Robolectric tests for host configuration driven by cloud config from a local CloudConfigServer.
 * The first test shows that HostConfigRegistry hands out one manager per product id, and that
 * strategies come from the synced config. Hosts with no entry, including a blank one, get the
 * default strategy, and a sync asked for before loading runs afterwards. The second shows that
 * each connect failure lowers an IP's score.
 */
package com.heytap.ipswitcher.config

import com.heytap.common.Logger
import com.heytap.ipswitcher.strategy.IpStrategyDefaults
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.CloudConfigServer
import com.heytap.nearx.taphttp.core.HeyCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = CloudConfigServer().start()
    private val heyCenter = HeyCenter(app, Logger())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls every 10 ms and fails with "timed out" once 5 seconds pass without check returning
     * true.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun strategiesComeFromTheSyncedHostConfig() {
        // Publishes, for product 20001, a host config entry that maps a.com to "ip_first".
        server.put("20001", HostService.HOST_CONFIG_CODE, 1, 1, """[{"1":"a.com","2":"ip_first","3":0}]""")
        val controller = CloudConfigController(app, "20001", server.updateUrl)
        val manager = HostConfigRegistry.obtain("20001", heyCenter, controller)
        // The same id returns the same manager, and another id returns a different one.
        assertSame(manager, HostConfigRegistry.obtain("20001", heyCenter, controller))
        assertNotSame(manager, HostConfigRegistry.obtain("20002", heyCenter, controller))

        manager.load()
        // syncLocal is false before any config has been synced and true in the last check.
        assertFalse(manager.syncLocal())
        assertTrue(controller.syncConfigs())
        waitFor { manager.getStrategy("a.com") == "ip_first" }
        assertEquals(IpStrategyDefaults.defaultStrategy(), manager.getStrategy("b.com"))
        assertEquals(IpStrategyDefaults.defaultStrategy(), manager.getStrategy(" "))
        // the sync asked for before the strategies were loaded runs once they are
        waitFor { server.checks.size == 2 }
        assertTrue(manager.syncLocal())
    }

    @Test
    fun eachConnectFailureLowersTheIpsScore() {
        val manager = HostConfigManager(heyCenter, CloudConfigController(app, "20001", server.updateUrl))
        repeat(4) { manager.onConnectFailed("10.0.0.1") }
        assertEquals(listOf(-1, 0), listOf(manager.getScore("10.0.0.1"), manager.getScore("10.0.0.2")))
    }
}
