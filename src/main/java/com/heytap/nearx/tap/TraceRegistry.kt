/*
 * Hands out one TraceManager per productId, each kept through a weak reference so an unused one
 * can be collected and then rebuilt.
 */
package com.heytap.nearx.tap

import com.heytap.common.Logger
import com.heytap.nearx.okhttp.trace.TraceManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry: managing [TraceManager] instances by productId.
 */
object TraceRegistry {

    private val cache: ConcurrentHashMap<String, WeakReference<TraceManager>> by lazy {
        ConcurrentHashMap<String, WeakReference<TraceManager>>()
    }

    fun obtainTrace(productId: String, logger: Logger?): TraceManager {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }

        // The logger reaches only a newly built manager; a cached one keeps the logger it was
        // created with.
        return cache[productId]?.get() ?: TraceManager(logger).also {
            cache[productId] = WeakReference(it)
        }
    }
}
