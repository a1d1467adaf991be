/*
 * Defines a logger that takes a tag, a level and a message, plus a factory that builds a logger
 * from a Context and a ConfigTrace. The companion's default factory chooses the implementation
 * class from the trace's configType.
 */
package com.heytap.nearx.cloudconfig.service

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.impl.ConfigServiceImpl
import com.heytap.nearx.cloudconfig.impl.ConfigServiceV2
import com.heytap.nearx.cloudconfig.impl.ConfigServiceV3

/**
 * @Description 打印日志服务
 */
interface TraceLogger<T> {
    /**
     * 根据 ConfigTrace 创建 TraceLogger 实现的工厂
     */
    interface LoggerFactory<T> {
        fun create(context: Context, configTrace: ConfigTrace): TraceLogger<T>
    }

    /**
     * @param tag 打印内容的标签属于哪个分类
     * @param level 打印的级别
     * @param message 打印的详细内容
     */
    fun log(tag: String, level: Int, message: String)

    companion object {
        val factory: LoggerFactory<Any> = object : LoggerFactory<Any> {
            override fun create(context: Context, configTrace: ConfigTrace): TraceLogger<Any> {
                // configType 1 and any value outside 1 to 3, such as 0, give ConfigServiceImpl,
                // which is the only implementation that receives the Context. A configType of 2
                // gives ConfigServiceV2, and 3 gives ConfigServiceV3.
                return when (configTrace.configType) {
                    1 -> ConfigServiceImpl(context, configTrace)
                    2 -> ConfigServiceV2(configTrace)
                    3 -> ConfigServiceV3(configTrace)
                    else -> ConfigServiceImpl(context, configTrace)
                }
            }
        }
    }
}
