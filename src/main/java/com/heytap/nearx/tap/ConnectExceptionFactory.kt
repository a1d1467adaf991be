/*
 * Wraps a connect failure in a ConnectFailedException that carries the IP the route tried and,
 * when the call is a RealCall with a TimeStat, the call's start and end times.
 */
package com.heytap.nearx.tap

import com.heytap.ConnectFailedException
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Route
import java.io.IOException

/**
 * Factory for creating connection-related exceptions with proper trace information.
 */
object ConnectExceptionFactory {
    fun wrapConnectException(exception: Exception, route: Route, call: Call): IOException {
        val ioException = ConnectFailedException(exception)
        val address = route.socketAddress().address
        ioException.setConnectIp(address.hostAddress)

        // The times stay unset when the call is not a RealCall.
        val timeStat = CallUtils.getTimeStat(call)
        timeStat?.let {
            ioException.setCallTimes(it.getStartTime(), it.getEndTime())
        }

        return ioException
    }
}
