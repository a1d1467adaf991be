/*
 * Holds HTTP statistics settings: enabled by default, no callback, sample ratio one.
 */
package com.heytap.nearx.taphttp.statitics

data class HttpStatConfig @JvmOverloads constructor(val enable: Boolean = true, val statisticCaller: StatisticCallback? = null, val sampleRatio: Int = 1)
