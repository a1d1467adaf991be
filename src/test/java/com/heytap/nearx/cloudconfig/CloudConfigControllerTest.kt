/*
 * Runs the cloud config client against a local CloudConfigServer. ConfigUpdateClient sends the
 * config versions it holds, along with device conditions, and decodes the answer.
 * CloudConfigController syncs newer configs into storage that a later controller reads back.
 * Interfaces given to create() become proxies that answer from synced rows or from a @Default
 * argument. The init block constructs HeyCenter, whose request handler updateClient needs, and
 * seeds product 20001. Each test instance has its own server, which tearDown shuts down.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.log.Logger
import com.heytap.nearx.cloudconfig.annotation.Default
import com.heytap.nearx.cloudconfig.annotation.Header
import com.heytap.nearx.cloudconfig.annotation.Key
import com.heytap.nearx.cloudconfig.annotation.QueryMap
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.device.ConditionProvider
import com.heytap.nearx.cloudconfig.net.ConfigUpdateClient
import com.heytap.nearx.http.detector.config.DetectorEntity
import com.heytap.nearx.request.RequestClient
import com.heytap.nearx.taphttp.core.HeyCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

interface DetectorService {
    @Key("detector", withDefault = true)
    fun detector(@Default fallback: DetectorEntity): DetectorEntity

    @Key("detector")
    fun withRatio(@Header("sampleRatio") ratio: Int): List<DetectorEntity>
}

/**
 * Each method breaks one rule. The rule is checked when the method is called, not when create()
 * runs, since create succeeds in the refusal test.
 */
interface BadService {
    fun noKey(): DetectorEntity

    @Key("a")
    fun twoDefaults(@Default a: DetectorEntity, @Default b: DetectorEntity): DetectorEntity

    @Key("a", withDefault = true)
    fun withoutDefault(): DetectorEntity

    @Key("a")
    fun intKeys(@QueryMap query: Map<Int, String>): List<DetectorEntity>
}

@RunWith(RobolectricTestRunner::class)
class CloudConfigControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = CloudConfigServer().start()

    init {
        HeyCenter(app, Logger())
        // Seeds detector at type 1 and version 2, as the check-update test reads back. The second
        // row gives field 1 as a string and omits field 2; the service test expects these as 70
        // and 10_000.
        server.put("20001", "detector", 1, 2, """[{"1":50,"2":3000,"3":10},{"1":"70","3":20}]""")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun updateClient(productId: String) = ConfigUpdateClient(RequestClient(HeyCenter.getService(IRequestHandler::class.java)!!),
        Logger(), server.updateUrl, productId, ConditionProvider(app))

    @Test
    fun checkUpdateSendsTheItemsAndDeviceAndDecodesTheAnswer() {
        // Holding version 1 while the server has version 2 makes the server list the item.
        val response = updateClient("20001").checkUpdate(listOf(CheckUpdateConfigItem("detector", 1)), 0)

        assertEquals("0 20001 2", "${response.error_code} ${response.product_id} ${response.product_max_version}")
        val item = response.item_list.single()
        assertEquals(listOf("detector", 1, 2), listOf(item.config_code, item.type, item.version))
        val sent = server.checks.single()
        assertEquals(listOf(CheckUpdateConfigItem("detector", 1)), sent.item_list)
        assertEquals("com.heytap.msp.mobad.api", sent.system_condition!!.package_name)
        assertEquals(35, sent.system_condition!!.platform_android_version)
        // Reporting version 2, which the server already has, yields no items, because only newer
        // versions come back.
        assertTrue(updateClient("20001").checkUpdate(listOf(CheckUpdateConfigItem("detector", 2)), 0).item_list.isEmpty())
    }

    @Test
    fun aFailedUpdateCheckGivesTheErrorCode() {
        // An unknown product answers with error 404, and with the server down the error code is
        // -1; neither case throws.
        assertEquals(404, updateClient("30003").checkUpdate(emptyList(), 0).error_code)
        assertFalse(CloudConfigController(app, "30003", server.updateUrl).syncConfigs())
        server.shutdown()
        assertEquals(-1, updateClient("20001").checkUpdate(emptyList(), 0).error_code)
    }

    @Test
    fun aServiceAnswersFromTheSyncedConfig() {
        val controller = CloudConfigController(app, "20001", server.updateUrl)
        val service = controller.create(DetectorService::class.java)
        val fallback = DetectorEntity(1, 2, 3)
        assertEquals(fallback, service.detector(fallback))
        assertEquals(emptyList<DetectorEntity>(), service.withRatio(20))

        assertTrue(controller.syncConfigs())
        assertEquals(DetectorEntity(50, 3000, 10), service.detector(fallback))
        // For a sampleRatio of 20, only the second row comes back (its field 3 is 20), with "70"
        // read as a number.
        assertEquals(listOf(DetectorEntity(70, 10_000, 20)), service.withRatio(20))

        // a new controller reads the stored rows and asks only for newer ones
        val restarted = CloudConfigController(app, "20001", server.updateUrl)
        assertEquals(DetectorEntity(50, 3000, 10), restarted.create(DetectorService::class.java).detector(fallback))
        assertTrue(restarted.syncConfigs())
        assertEquals(listOf(CheckUpdateConfigItem("detector", 2)), server.checks.last().item_list)
    }

    @Test
    fun aServiceMethodBreakingTheRulesIsRefused() {
        val service = CloudConfigController(app, "20001", server.updateUrl).create(BadService::class.java)
        val calls = mapOf<String, () -> Unit>(
            "Key method annotation is required" to { service.noKey() },
            "duplicate default" to { service.twoDefaults(DetectorEntity(), DetectorEntity()) },
            "at least one param with @Default" to { service.withoutDefault() },
            "keys must be of type String" to { service.intKeys(mapOf(1 to "a")) }
        )
        for ((message, call) in calls) {
            try {
                call()
                // fail throws AssertionError, which the catch below does not take, so an accepted
                // call ends the test instead of being swallowed.
                fail("accepted: $message")
            } catch (e: IllegalArgumentException) {
                assertTrue(e.message, e.message!!.contains(message))
            }
        }
    }

    @Test
    fun onlyDevAndTestAreDebug() {
        assertEquals(listOf(false, true, true), listOf(ConfigEnv.RELEASE, ConfigEnv.TEST, ConfigEnv.DEV).map { it.isDebug() })
    }
}
