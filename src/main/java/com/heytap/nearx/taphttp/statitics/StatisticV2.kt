/*
 * Reports one event through the track SDK once NearxTrackHelper has been initialised, copying each
 * map entry into a TrackEvent and committing it to the TrackContext for HttpStatHelper.APP_CODE.
 */
package com.heytap.nearx.taphttp.statitics

import com.heytap.log.Logger
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

/**
 * 基于2.0版本的统计数据
 *
 */
internal object StatisticV2 {


    fun statistic(logger: Logger, map: Map<String, String?>, eventId: String): Boolean {
        try {
            val v2Enable = NearxTrackHelper.hasInit
            // An uninitialised tracker returns false, the same result as NoClassDefFoundError
            // below.
            if (!v2Enable) return false
            val event = TrackEvent("", eventId)
            for (entry in map) {
                event.add(entry.key, entry.value)
            }
            event.commit(TrackContext.get(HttpStatHelper.APP_CODE))
            logger.i("Statistics-Helper", "统计数据已通过2.0上报")
            return true
        } catch (ignore: Exception) {
            // Exceptions while building or committing the event still return true.
            return true
        } catch (error: Throwable) {
            // a missing tracking SDK means the event could not be reported
            return error !is NoClassDefFoundError
        }

    }

}
