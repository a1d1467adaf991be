package com.heytap.nearx.cloudconfig.service

import java.util.concurrent.ConcurrentHashMap

/**
 * @Description: 服务定位器
 */
internal class ServiceLocator : ServiceProvider {

    // 用来存放 class 与对应 ServiceProvider 的映射
    private val factories: MutableMap<Class<*>, ServiceProvider> = mutableMapOf()

    // 用来根据class对象获取Pair
    private val serviceCache = ConcurrentHashMap<Class<*>, Pair<String, Int>>()

    // resolve方法 作用：根据Class对象 获取对应的Pair
    override fun resolve(service: Class<*>): Pair<String, Int> {
        // 找到了对应key的Pair对象
        if (serviceCache.containsKey(service)) {
            // A cached entry wins, so a later register() does not change a class that was already
            // resolved.
            return serviceCache[service]!!
        }
        // ?:语法糖，如果factories[service]为空
        // 就取 ServiceProvider#Companion中已经定义好的值
        return (factories[service] ?: ServiceProvider.factory)
                .resolve(service)
                .apply {
                    // The result is cached whichever provider answered, including the shared
                    // default.
                    serviceCache[service] = this
                }
    }

    /**
     * Register service to factories
     *
     * 注册对象
     */
    fun register(factory: ServiceProvider?, vararg clazz: Class<*>) {
        // 只注册尚未注册过的 clazz，factory 为空时使用 ServiceProvider#Companion#factory
        clazz.filterNot { factories.containsKey(it) }.forEach {
            // The first registration wins, and later calls for the same class are ignored. A null
            // factory stores the shared default.
            factories[it] = factory ?: ServiceProvider.factory
        }
    }
}
