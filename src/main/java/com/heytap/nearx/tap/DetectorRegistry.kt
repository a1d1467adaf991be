/*
 * Keeps at most one live NetworkDetector per productId. Each detector is held through a weak
 * reference, so one no longer used elsewhere can be collected and is rebuilt on the next request.
 */
package com.heytap.nearx.tap

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.http.detector.NetworkDetector
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Registry for managing [NetworkDetector] instances.
 */
object DetectorRegistry {

    private val cache: ConcurrentHashMap<String, WeakReference<NetworkDetector>> by lazy {
        ConcurrentHashMap<String, WeakReference<NetworkDetector>>()
    }

    /**
     * Get or create a [NetworkDetector] instance for the given productId.
     */
    fun getDetector(
        context: Context,
        productId: String,
        cloudConfigCtrl: CloudConfigController,
        threadPool: ExecutorService = Executors.newSingleThreadExecutor()
    ): NetworkDetector {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        // On a cache hit, the context, config controller and thread pool passed in are ignored,
        // and the detector keeps the ones it was built with. A cleared reference counts as a miss
        // and is replaced.
        return cache[productId]?.get() ?: NetworkDetector(context, productId, cloudConfigCtrl, threadPool)
            .also {
                cache[productId] = WeakReference(it)
            }
    }
}
