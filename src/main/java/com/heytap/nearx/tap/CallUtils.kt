/*
 * Reads and writes the timing, stat, route and connect-IP state held on a call, but only when the
 * call is a RealCall; for any other Call the getters return null and setCallStat does nothing.
 */
package com.heytap.nearx.tap

import com.heytap.common.bean.TimeStat
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.RealCall
import com.heytap.nearx.taphttp.statitics.bean.CallStat

/**
 * Accessors for the extra state kept on [RealCall].
 */
object CallUtils {
    @JvmStatic
    fun getTimeStat(call: Call?): TimeStat? {
        return (call as? RealCall)?.timeStat
    }

    @JvmStatic
    fun setCallStat(call: Call, callStat: CallStat) {
        (call as? RealCall)?.callStat = callStat
    }

    @JvmStatic
    fun getConnectIp(call: Call?): String? {
        // Unlike the other getters, a call that is not a RealCall yields an empty string here
        // rather than null.
        return if (call is RealCall) call.connectIpAddress else ""
    }

    @JvmStatic
    fun getRouteType(call: Call?): Int? {
        return (call as? RealCall)?.routeType
    }

    @JvmStatic
    fun getCallStat(call: Call): CallStat? {
        return (call as? RealCall)?.callStat
    }
}
