package com.heytap.nearx.cloudconfig.device

import android.content.Context
import android.os.Build
import java.util.Locale

/** The device and app facts that an update check is matched against. */
class ConditionProvider(private val context: Context) {
    /** [ext] is the caller's flag; the facts do not depend on it. */
    fun provide(ext: Int): MatchConditions = MatchConditions(
        brand = Build.BRAND,
        model = Build.MODEL,
        osVersion = Build.VERSION.RELEASE,
        osVersionCode = Build.VERSION.SDK_INT,
        romVersion = Build.DISPLAY,
        region = Locale.getDefault().country,
        packageName = context.packageName,
        appVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode,
        extras = emptyMap()
    )
}

class MatchConditions(
    val brand: String?,
    val model: String?,
    val osVersion: String?,
    val osVersionCode: Int,
    val romVersion: String?,
    val region: String?,
    val packageName: String?,
    val appVersionCode: Int,
    val extras: Map<String, String>
)
