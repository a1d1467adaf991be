package com.heytap.nearx.taphttp.statitics

/** A statistics sink of the host app's own, which then gets the events in place of the SDKs. */
interface StatisticCallback {
    fun recordCustomEvent(eventId: String, map: Map<String, String?>)
}
