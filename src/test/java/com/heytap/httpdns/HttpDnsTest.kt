/*
 * Robolectric tests for the HTTP DNS parts: a server host manager and provider, a domain white
 * list and domain unit logic. All of them share one database, one stat helper and a device
 * resource, and are wired to a local HTTP server started from standIn. setUp points both debug
 * URLs in ServerConstants at that server, so the debug environment sends its requests there. The
 * tests check host list fetching, caching and expiry, failure events through either statistics
 * path, the white list pull and its failover, and which domain units each aug and adg can see.
 */
package com.heytap.httpdns

import com.heytap.common.Logger
import com.heytap.common.util.DefaultValues
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceInfo
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.serverHost.ServerHostProvider
import com.heytap.httpdns.whilteList.DomainWhiteList
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.statistics.NearMeStatistics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HttpDnsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val standIn = HttpDnsServerStandIn()
    private val logger = Logger()
    private val env = DnsEnv(isDebug = true, isIpMode = true, region = "CN")
    private val config = HttpDnsConfig(aug = "u1", regionCode = "cn-1")
    private val device = DeviceResource(context, logger, executor, DeviceInfo(context, adg = "g1"))
    /**
     * Saved host lists are keyed by the preset URL and netKey, which is how
     * anExpiredHostListIsRefetched plants its old entry.
     */
    private val netType = device.deviceInfo.netType()
    private val netKey = DefaultValues.stringOrEmpty(netType)
    private val db = HttpDnsDatabaseHelper(context)
    private val stat = HttpStatHelper(context, logger)
    private val manager = ServerHostManager(env, config, device, db, stat)
    private val provider = ServerHostProvider.create(env, manager)
    /**
     * The white list's client takes its hosts from provider, so a pull goes to the hosts that the
     * manager has loaded.
     */
    private val whiteList = DomainWhiteList(env, config, device, db, ServerHostClient(env, logger, null, provider), stat)
    private lateinit var preset: String

    @Before
    fun setUp() {
        // preset is the server URL that standIn.start returns; each test builds its expectations
        // from it.
        preset = standIn.start()
        ServerConstants.debugIpUrl = preset
        ServerConstants.debugDomainUrl = preset
        HeyCenter(context, logger)
    }

    @After
    fun tearDown() = standIn.server.shutdown()

    private fun hosts() = provider.getHostList().map { it.host }

    @Test
    fun theHostListIsFetchedOnceAndServedWhileFresh() {
        standIn.serverHosts += "127.0.0.1,600,0"
        // The first call returns an empty list; the server then holds exactly one request, to
        // /serverlist?region=CN with a Package-Name header.
        assertEquals(listOf<String>(), hosts())
        val fetch = standIn.server.takeRequest()
        assertEquals("/serverlist?region=CN", fetch.path)
        assertEquals("com.heytap.msp.mobad.api", fetch.getHeader("Package-Name"))

        val info = provider.getHostList().single()
        // buildUrlAndHost returns the http URL with the server's port, paired with the bare host.
        assertEquals("http://127.0.0.1:${standIn.server.port}" to "127.0.0.1", ServerHostProvider.buildUrlAndHost(info))
        // The second call was answered without another request.
        assertEquals(1, standIn.server.requestCount)
    }

    @Test
    fun anExpiredHostListIsRefetched() {
        // An entry with expiredAt set to 1 is saved under preset and netKey, so the first call
        // below can return it.
        val old = ServerHostInfo(preset, netKey).apply { host = "127.0.0.9"; scheme = "http"; expiredAt = 1 }
        db.saveServerHosts(preset, netKey, listOf(old))
        standIn.serverHosts += "127.0.0.1,600,1"

        assertEquals(listOf("127.0.0.9"), hosts())
        assertEquals(listOf("127.0.0.1"), hosts())
        assertEquals(listOf("127.0.0.1"), db.queryServerHosts(preset)!!.map { it.host })
        assertEquals(1, standIn.server.requestCount)
    }

    @Test
    fun aFailedHostListFetchIsReportedThroughV1WhenV2IsNotInitialised() {
        // With hasInit false and the server shut down, the failed fetch yields an empty list and
        // one NearMeStatistics event. That event has category "10000", host "/serverlist", env
        // "debug", the current network type and region code "cn-1" from config.
        NearxTrackHelper.hasInit = false
        standIn.server.shutdown()
        assertEquals(listOf<String>(), hosts())
        val event = NearMeStatistics.EVENTS.last()
        assertEquals("10000", event.category)
        assertEquals("/serverlist", event.values["host"])
        assertEquals(listOf("debug", netType, "cn-1"), listOf("env", "network_type", "region_code").map { event.values[it] })
    }

    @Test
    fun theWhiteListIsPulledAndAMissOnItAnswersFalse() {
        standIn.whiteList += listOf("a.com", "b.com")
        // requestWhiteList returns true and stores both hosts in the database.
        assertTrue(whiteList.requestWhiteList())
        assertEquals(listOf("a.com", "b.com"), db.getWhiteList().map { it.host })
        val sent = standIn.server.requestCount

        // These lookups are answered from the stored list without a request; c.com is absent until
        // addHost adds it.
        assertTrue(whiteList.isInWhiteList("b.com"))
        assertFalse(whiteList.isInWhiteList("c.com"))
        whiteList.addHost("c.com")
        assertTrue(whiteList.isInWhiteList("c.com"))
        assertEquals(sent, standIn.server.requestCount)
    }

    @Test
    fun aPullFailsOverEveryListedHostThenAsksTheLastHostAndReportsEachFailure() {
        // With hasInit true, failures are recorded as events in the TrackContext for
        // HttpStatHelper.APP_CODE.
        NearxTrackHelper.hasInit = true
        val events = TrackContext.get(HttpStatHelper.APP_CODE).events
        val before = events.size
        standIn.serverHosts += listOf("127.0.0.2,600,0", "127.0.0.3,600,0")
        standIn.whiteList += "a.com"
        // This loads the two listed hosts for preset before the pull.
        manager.getServerHosts(preset)

        // The pull still succeeds, and the server sees two requests in all.
        assertTrue(whiteList.requestWhiteList())
        assertTrue(whiteList.isInWhiteList("a.com"))
        assertEquals(2, standIn.server.requestCount)
        assertEquals(listOf("a.com"), WhiteListSyncer.hosts)
        // Exactly two failure events follow, each with host "/whitelist", an empty ip, env
        // "debug", the network type and "cn-1".
        val failures = events.drop(before)
        assertEquals(2, failures.size)
        failures.forEach {
            assertEquals(listOf("/whitelist", "", "debug", netType, "cn-1"),
                listOf("host", "ip", "env", "network_type", "region_code").map { k -> it.values[k] })
        }
    }

    @Test
    fun domainUnitsAreSavedAndReadForTheCurrentAugAndAdg() {
        val units = DomainUnitLogic(config, device, db, stat)
        // directSave stores the unit under config's aug "u1" and the device's adg "g1", as the
        // database read below shows.
        assertTrue(units.directSave("unit.com", "set-1", 0, "t"))
        assertEquals("set-1", units.queryDnUnitSet("unit.com"))
        assertEquals(listOf("u1" to "g1"), db.queryDomainUnit("unit.com").map { it.aug to it.adg })

        db.saveDomainUnit(DomainUnitEntity("set-2", host = "kept.com", aug = "u2", adg = "g1"))
        db.saveDomainUnit(DomainUnitEntity("set-3", host = "kept.com", aug = "u3", adg = "g2"))
        // Each lookup uses a new config with only the given aug, and the same device with adg
        // "g1".
        fun unitsFor(aug: String) = DomainUnitLogic(HttpDnsConfig(aug), device, db, stat).queryDnUnitSet("kept.com")
        // set-2 matches both aug u2 and adg g1; set-3 has adg g2, so u3 gets null, and u4 has no
        // row at all.
        assertEquals("set-2", unitsFor("u2"))
        assertNull(unitsFor("u3"))
        assertNull(unitsFor("u4"))
    }

    companion object {
        /**
         * The executor lives in the companion, so it exists before the device property uses it,
         * and one single-thread executor serves every test instance.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }
}
