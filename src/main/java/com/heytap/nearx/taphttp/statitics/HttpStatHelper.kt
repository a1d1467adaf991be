package com.heytap.nearx.taphttp.statitics

import android.content.Context
import com.heytap.log.Logger
import kotlin.random.Random

/**
 * Reports the network stack's events: to the config's [StatisticCallback] if it has one, else
 * through the 2.0 statistics SDK, or the 1.0 SDK when the 2.0 one is absent or not initialised.
 * A disabled config reports nothing; a sample ratio of n reports one event in n on average.
 */
class HttpStatHelper @JvmOverloads constructor(
    private val context: Context,
    private val logger: Logger,
    private val config: HttpStatConfig = HttpStatConfig()
) {
    fun reportDnsFail(host: String?, ip: String?, envName: String?, networkType: String?, regionCode: String?, msg: String?) {
        report(
            EVENT_DNS_FAIL,
            mapOf("host" to host, "ip" to ip, "env" to envName, "network_type" to networkType, "region_code" to regionCode, "msg" to msg)
        )
    }

    private fun report(eventId: String, map: Map<String, String?>) {
        if (!config.enable || Random.nextInt(config.sampleRatio.coerceAtLeast(1)) != 0) return
        val caller = config.statisticCaller
        if (caller != null) {
            caller.recordCustomEvent(eventId, map)
        } else if (!StatisticV2.statistic(logger, map, eventId)) {
            StatisticV1.statistic(context, logger, map, eventId)
        }
    }

    companion object {
        const val APP_CODE = 20214

        private const val EVENT_DNS_FAIL = "http_dns_fail"
    }
}
