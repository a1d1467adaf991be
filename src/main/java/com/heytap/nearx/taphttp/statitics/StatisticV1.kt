/*
 * Reports one event through the NearMeStatistics base-event API by wrapping the map in a
 * CustomEvent under HttpStatHelper.APP_CODE, returning whether the report should count as handled.
 */
package com.heytap.nearx.taphttp.statitics

import android.content.Context
import com.heytap.log.Logger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent

/**
 * 基于1.0版本的统计数据
 *
 */
internal object StatisticV1 {

    /**
     * 基于1.0版本的统计数据埋点
     */
    fun statistic(
        context: Context,
        logger: Logger,
        map: Map<String, String?>,
        eventId: String
    ): Boolean {
        try {

            val event = CustomEvent("10000", eventId, map)
            NearMeStatistics.onBaseEvent(context, HttpStatHelper.APP_CODE, event)
            logger.i("Statistics-Helper", "统计数据已通过1.0上报")
            return true
        } catch (ignore: Exception) {
            // Ordinary exceptions still return true, so only NoClassDefFoundError yields false.
            return true
        } catch (error: Throwable) {
            // a missing statistics SDK means the event could not be reported
            return error !is NoClassDefFoundError
        }
    }

}
