/*
 * Hands out one HostConfigManager per productId, held weakly so an unused manager can be collected
 * and rebuilt on the next call.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object HostConfigRegistry {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<HostConfigManager>>()
    }

    @JvmStatic
    fun obtain(
        productId: String,
        heyCenter: HeyCenter,
        cloudConfigCtrl: CloudConfigController
    ): HostConfigManager {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        // A missing or cleared entry creates a new manager and replaces the entry; while one is
        // cached, the heyCenter and cloudConfigCtrl arguments are ignored.
        return cache[productId]?.get() ?: let {
            HostConfigManager(heyCenter, cloudConfigCtrl).apply {
                cache[productId] = WeakReference(this)
            }
        }
    }

}
