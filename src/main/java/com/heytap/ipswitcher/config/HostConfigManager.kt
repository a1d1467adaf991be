/*
 * Keeps per-host IP strategies and per-IP failure scores for the IP switcher. load() queries the
 * host service once on the io scheduler and fills hostStrategies, which getStrategy reads, falling
 * back to the default strategy for unknown or blank hosts. syncLocal only triggers a config sync
 * once strategies exist; if called earlier, it sets needsSync so the load callback runs it later.
 */
package com.heytap.ipswitcher.config

import com.heytap.common.component.ComponentProvider
import com.heytap.common.util.IpKeyFactory
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.ipswitcher.strategy.IpStrategyDefaults
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.observable.TaskScheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

internal class HostConfigManager(
    val heyCenter: HeyCenter,
    val cloudConfigCtrl: CloudConfigController
) : IpSwitcher.OnIpStrategyChanger {

    private val tag = "HostConfigManager"

    // host:strategy
    private val hostStrategies = ConcurrentHashMap<String, String>()

    /**
     * Keyed by IP plus a key built from the device code. Each connect failure lowers the score by
     * 0.3, and every access holds the instance lock.
     */
    private val ipScores = mutableMapOf<Pair<String, String>, Float>()

    @Volatile
    private var strategyLoaded = false
    private var needsSync = false

    private val logger by lazy { heyCenter.getLogger() }
    private val hostService by lazy { cloudConfigCtrl.create(HostService::class.java) }

    override fun getStrategy(host: String): String {
        if (host.isBlank()) {
            return IpStrategyDefaults.defaultStrategy()
        }
        return hostStrategies[host] ?: IpStrategyDefaults.defaultStrategy()
    }

    @Synchronized
    override fun onConnectFailed(ip: String) {
        val key = convertToKey(ip)
        val score = if (ipScores.containsKey(key)) ipScores[key] ?: 0f else 0f
        ipScores[key] = score - 0.3f
    }

    @Synchronized
    override fun getScore(ip: String): Int {
        val key = convertToKey(ip)
        val score = if (ipScores.containsKey(key)) ipScores[key] ?: 0f else 0f
        // Three failures give about -0.9, which truncates to 0; a fourth gives about -1.2,
        // returned as -1.
        return score.toInt()
    }

    fun syncLocal(): Boolean {
        if (hostStrategies.isEmpty()) {
            needsSync = true
            return false
        }
        logger.debug(tag, "sync local hosts ip strategy..")

        needsSync = false
        cloudConfigCtrl.syncConfigs()
        return true
    }

    fun load() {
        // The volatile read skips the lock once loaded, and the flag is set before the query
        // starts, so only one caller ever issues it.
        if (strategyLoaded) {
            return
        }
        synchronized(this) {
            if (strategyLoaded) {
                return
            }
            strategyLoaded = true
        }

        logger.debug(tag, "load ip strategy configs from db..")
        hostService.queryHosts()
            .observeOn(TaskScheduler.io())
            .subscribe {
                if (it.isNotEmpty()) {
                    it.forEach { entity ->
                        hostStrategies[entity.host] = entity.strategy
                    }
                    logger.info(tag, "list of strategy is $hostStrategies")

                    // Runs the sync that an earlier syncLocal call deferred because the map was
                    // still empty.
                    if (needsSync) {
                        syncLocal()
                    }
                }
            }
    }

    private fun convertToKey(ip: String): Pair<String, String> {
        val deviceCode = heyCenter.getComponent(ComponentProvider::class.java)
            ?.deviceCode()
        return (ip to IpKeyFactory.createKey(deviceCode))
    }

}
