package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.service.PackageNameService
import com.heytap.nearx.tap.OkHttpNetworkEngine
import com.heytap.nearx.tap.UrlParser
import java.util.concurrent.ConcurrentHashMap

/**
 * The network stack's core. Creating it registers the services the network code looks up:
 * [OkHttpNetworkEngine] as the request handler, [UrlParser] as the URL parser and the app's
 * package name.
 */
class HeyCenter(context: Context, private val logger: Logger) {
    private val components = ConcurrentHashMap<Class<*>, Any>()

    init {
        regService(IRequestHandler::class.java, OkHttpNetworkEngine())
        regService(IUrlParse::class.java, UrlParser())
        regService(PackageNameService::class.java, object : PackageNameService {
            override fun packageName(): String = context.packageName
        })
    }

    fun getLogger() = logger

    fun <T> getComponent(clazz: Class<T>): T? = clazz.cast(components[clazz])

    fun <T : Any> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any>()

        @JvmStatic
        fun <T> getService(clazz: Class<T>): T? = clazz.cast(services[clazz])

        @JvmStatic
        fun <T : Any> regService(clazz: Class<T>, service: T) {
            services[clazz] = service
        }
    }
}
