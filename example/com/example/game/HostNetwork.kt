/*
 * Runs the host game's network-stack calls in one blocking pass: a plain request, then a download
 * measured by the speed monitor. Next, a cloud config sync that the detector and host strategy
 * pick up, and last HTTP DNS server hosts, white list and domain units. Answers that come on other
 * threads are waited for by a latch or by polling with await, each wait lasting at most about 5 s.
 * The HeyCenter made first supplies the request handler and is given to the host config registry.
 * The HTTP DNS objects share one env, config, device resource, database helper and stat helper.
 */
package com.example.game

import android.content.Context
import com.example.game.HostGameActivity.print
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.core.callback.SpeedListener
import com.heytap.httpdns.HttpDnsDatabaseHelper
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.serverHost.ServerHostProvider
import com.heytap.httpdns.whilteList.DomainWhiteList
import com.heytap.ipswitcher.config.HostConfigRegistry
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.tap.DetectorRegistry
import com.heytap.nearx.tap.OkHttpNetworkEngine
import com.heytap.nearx.tap.SpeedMonitor
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The host game's calls into the network stack, in Kotlin (some are internal or type aliases):
 * a request, the speed monitor, cloud config with IP switching, and HTTP DNS.
 */
object HostNetwork {
    const val PRODUCT_ID = "10001"
    const val HOST = "api.example.com"

    /** Waits up to 5 s for answers that come on other threads. */
    private fun await(came: () -> Boolean) {
        // Polls every 10 ms until came() is true or 5000 ms have passed, and returns either way,
        // so a timeout is not reported and the caller prints whatever state there is.
        val end = System.currentTimeMillis() + 5_000
        while (!came() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @JvmStatic
    fun run(context: Context, filesUrl: String, configUrl: String) {
        val heyCenter = HeyCenter(context, Logger())
        // The !! turns a missing handler into an exception here rather than at the first request.
        val handler = HeyCenter.getService(IRequestHandler::class.java)!!
        val hello = handler.doRequest(RequestInfo.Builder().url("$filesUrl/hello.txt").build())
        // body!! expects the response to carry a body; targetIp is whatever the engine stored in
        // the response's config under TARGET_IP_KEY.
        print("IRequestHandler.doRequest hello.txt", "${hello.code} ${String(hello.body!!)} " +
                "targetIp=${hello.getConfig<String>(OkHttpNetworkEngine.TARGET_IP_KEY)}")

        val monitor = SpeedMonitor.instance
        // Counted down on the first update whose downSpeed is above zero, so updates before data
        // arrives do not end the wait.
        val heard = CountDownLatch(1)
        // The monitor is started with a 200 ms period before speed.bin is fetched, so that
        // download is what it measures.
        print("SpeedMonitor.start", monitor.start(object : SpeedListener {
            override fun onSpeedUpdate(upSpeed: Long, downSpeed: Long) {
                print("SpeedListener up/down", "$upSpeed/$downSpeed")
                if (downSpeed > 0) heard.countDown()
            }
        }, 200, TimeUnit.MILLISECONDS))
        val file = handler.doRequest(RequestInfo.Builder().url("$filesUrl/speed.bin").build())
        print("IRequestHandler.doRequest speed.bin", "${file.code} ${file.body!!.size} bytes")
        // The wait ends after 5 s even if no nonzero speed came, so getSpeedInfo may be printed
        // without one.
        heard.await(5, TimeUnit.SECONDS)
        print("SpeedMonitor.getSpeedInfo", monitor.getSpeedInfo())
        monitor.stop()

        val controller = CloudConfigController(context, PRODUCT_ID, configUrl)
        val detector = DetectorRegistry.getDetector(context, PRODUCT_ID, controller)
        val hosts = HostConfigRegistry.obtain(PRODUCT_ID, heyCenter, controller).apply { load() }
        // The detector config and host strategy are captured before the sync, so the wait below
        // can tell when both have changed.
        val before = detector.config to hosts.getStrategy(HOST)
        print("CloudConfigController.syncConfigs", controller.syncConfigs())
        // Both must differ from their old values; if either stays the same, the wait runs its full
        // 5 s and the unchanged value is printed.
        await { detector.config != before.first && hosts.getStrategy(HOST) != before.second }
        print("DetectorRegistry.getDetector config", detector.config)
        print("HostConfigRegistry.obtain strategy of $HOST", hosts.getStrategy(HOST))

        val logger = Logger()
        val env = DnsEnv(region = "CN")
        val config = HttpDnsConfig(aug = "unit-a", regionCode = "cn-1")
        val device = DeviceResource(context, logger, Executors.newSingleThreadExecutor())
        val db = HttpDnsDatabaseHelper(context)
        val stat = HttpStatHelper(context, logger)
        val provider = ServerHostProvider.create(env, ServerHostManager(env, config, device, db, stat))
        // Called twice, so the second print shows what the first call's fetch left for later
        // calls.
        print("ServerHostProvider.getHostList (fetches for later calls)", provider.getHostList().map { it.host })
        print("ServerHostProvider.getHostList", provider.getHostList().map { it.host })
        val whiteList = DomainWhiteList(env, config, device, db, ServerHostClient(env, logger, null, provider), stat)
        print("DomainWhiteList.requestWhiteList", whiteList.requestWhiteList())
        print("DomainWhiteList.isInWhiteList $HOST", whiteList.isInWhiteList(HOST))
        val units = DomainUnitLogic(config, device, db, stat)
        print("DomainUnitLogic.directSave $HOST unit-set-1", units.directSave(HOST, "unit-set-1", 0, "example"))
        print("DomainUnitLogic.queryDnUnitSet $HOST", units.queryDnUnitSet(HOST))
    }
}
