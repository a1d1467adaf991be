package com.heytap.httpdns.dnsList

import com.heytap.common.HeyUnionCache
import java.util.concurrent.ExecutorService

/** Holds the process-wide cache of the addresses kept for each host on each network. */
class DnsListHolder private constructor(executor: ExecutorService) {
    private val cache = HeyUnionCache.create<AddressInfo>(executor)

    fun addressCache() = cache.editor()

    companion object {
        @Volatile
        private var instance: DnsListHolder? = null

        /** Creates the holder once; only the first caller's executor is used. */
        fun getInstance(executor: ExecutorService) = instance ?: synchronized(this) {
            instance ?: DnsListHolder(executor).also { instance = it }
        }
    }
}
