package com.heytap.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * A memory cache of lists by key. A read returns the stored list unless it is empty or the
 * read's expire check says it is stale; otherwise it runs the read's loader and stores a
 * non-empty result.
 */
class HeyUnionCache<T> private constructor(private val executor: Executor) {
    private val memory = ConcurrentHashMap<String, List<T>>()
    private val store = MemoryStore()

    fun store() = store

    fun memoryCache() = store

    fun editor() = store

    fun query(loader: () -> List<T>) = Loader(loader)

    fun withLoader(loader: () -> List<T>) = Loader(loader)

    fun fromDatabase(loader: () -> List<T>) = Loader(loader)

    fun fromNetwork(loader: () -> List<T>) = Loader(loader)

    inner class MemoryStore {
        fun get(key: String): List<T> = memory[key] ?: emptyList()

        fun put(key: String, value: List<T>) {
            memory[key] = value
        }
    }

    inner class Loader(private val loader: () -> List<T>) {
        private var expired: () -> Boolean = { false }

        fun expireCheck(check: () -> Boolean) = apply { expired = check }

        fun key(key: String) = Read(key, loader, expired)

        fun build(key: String) = key(key)
    }

    inner class Read(private val key: String, private val loader: () -> List<T>, private val expired: () -> Boolean) {
        fun get(): List<T> {
            val cached = memory[key]
            if (!cached.isNullOrEmpty() && !expired()) {
                return cached
            }
            return loader().also { if (it.isNotEmpty()) memory[key] = it }
        }

        /** Runs [get] on the cache's executor. */
        fun asyncGet() {
            executor.execute { get() }
        }
    }

    companion object {
        fun <T> create(executor: ExecutorService) = HeyUnionCache<T>(executor)

        /** A cache whose asynchronous reads run on the calling thread. */
        fun <T> newCache() = HeyUnionCache<T>(Executor { it.run() })
    }
}
