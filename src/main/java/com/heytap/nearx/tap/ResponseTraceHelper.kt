/*
 * Reads timing and address details for responses and calls. recordCallInfo copies a RealCall's
 * TimeStat onto the response's attach info, and the start and end time getters later read it back
 * from there.
 */
package com.heytap.nearx.tap

import com.heytap.common.bean.TimeStat
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.RealCall
import com.heytap.nearx.okhttp3.Response
import okhttp3.internal.connection.Exchange
import java.net.InetSocketAddress

/**
 * Helper functions for Response trace information.
 */
object ResponseTraceHelper {

    @JvmStatic
    fun recordCallInfo(call: Call?, response: Response?) {
        // A call that is not a RealCall stores a null TimeStat. getStartTime and getEndTime read
        // the TimeStat without null checks, so they expect an earlier recordCallInfo with a
        // RealCall.
        response?.attachInfo?.setTimeStat(CallUtils.getTimeStat(call))
    }

    fun getStartTime(response: Response) : Long {
        return response.attachInfo.getTimeStat().getStartTime()
    }

    fun getTimeStat(call: Call?): TimeStat? {
        return (call as? RealCall)?.timeStat
    }

    fun getRemoteAddress(exchange: Exchange?): InetSocketAddress? {
        return exchange?.connection()?.route()?.socketAddress()
    }

    fun getConnectIp(call: Call): String? {
        // A call that is not a RealCall yields an empty string rather than null.
        return if (call is RealCall) call.connectIpAddress else ""
    }

    fun getEndTime(response: Response): Long {
        return response.attachInfo.getTimeStat().getEndTime()
    }

    fun getServerAddress(response: Response): InetSocketAddress? {
        return response.attachInfo?.getServerAddress()
    }

    fun getRemoteHost(response: Response): String? {
        return response.attachInfo?.getRemoteHost()
    }

}
