package com.heytap.nearx.cloudconfig.impl

import android.content.Context
import android.util.Log
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.service.TraceLogger

/** Logs the steps of a type-1 config, under the app's package name. */
class ConfigServiceImpl(private val context: Context, private val configTrace: ConfigTrace) : TraceLogger<Any> {
    override fun log(tag: String, level: Int, message: String) {
        Log.println(level, tag, "${context.packageName} ${configTrace.configCode}(1) v${configTrace.version}: $message")
    }
}

/** Logs the steps of a type-2 config. */
class ConfigServiceV2(private val configTrace: ConfigTrace) : TraceLogger<Any> {
    override fun log(tag: String, level: Int, message: String) {
        Log.println(level, tag, "${configTrace.configCode}(2) v${configTrace.version}: $message")
    }
}

/** Logs the steps of a type-3 config. */
class ConfigServiceV3(private val configTrace: ConfigTrace) : TraceLogger<Any> {
    override fun log(tag: String, level: Int, message: String) {
        Log.println(level, tag, "${configTrace.configCode}(3) v${configTrace.version}: $message")
    }
}
