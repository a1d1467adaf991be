package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.heytap.common.Logger
import java.util.concurrent.ExecutorService

/**
 * What the HTTP-DNS parts use of the device: the logger, the executor for background work, the
 * preferences they keep times and flags in, and the device info. Each is a property and a function.
 */
class DeviceResource @JvmOverloads constructor(
    context: Context,
    val logger: Logger,
    val ioExecutor: ExecutorService,
    val deviceInfo: DeviceInfo = DeviceInfo(context),
    val spConfig: SharedPreferences = context.getSharedPreferences("httpdns", Context.MODE_PRIVATE)
) {
    fun logger() = logger

    fun ioExecutor() = ioExecutor

    fun deviceInfo() = deviceInfo

    fun spConfig() = spConfig
}

/**
 * The device facts HTTP-DNS data is kept by: the type of the network the device is on (null when
 * it is on none) and the adg the host app gives.
 */
class DeviceInfo @JvmOverloads constructor(private val context: Context, private val adg: String? = null) {
    fun adg() = adg

    fun netType(): String? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.typeName?.uppercase()

    fun networkType() = netType()

    fun networkKey() = netType().orEmpty()
}
