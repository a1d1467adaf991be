/*
 * Keeps a per-host domain unit set string in a cache shared by all instances and in the database.
 * `directSave` writes to both, stamping the entry with the current aug and the device adg.
 * `queryDnUnitSet` reads by the same key and falls back to database rows that match those two
 * values. The cache is created only on first use of `cache`, with the device I/O executor.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.httpdns.HttpDnsDatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService

class DomainUnitLogic(
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDatabaseHelper,
    private val httpStatHelper: HttpStatHelper?
) {

    private val logger: Logger by lazy  { deviceResource.logger() }

    val cache: HeyUnionCache<DomainUnitEntity> by lazy {
        getOrCreateCache(deviceResource.ioExecutor())
    }

    /**
     * The key joins the host and the current aug, using "-1" when aug is blank. For example, host
     * "a.com" with aug "x" gives "a.com#x", and with a blank aug it gives "a.com#-1".
     */
    fun buildKey(host: String): String {
        val aug = dnsConfig.aug()
        return host + "#" + if (aug.isBlank()) EMPTY_UNIT else aug
    }

    fun directSave(
        host: String,
        dnUnitSet: String,
        expiredTime: Long,
        type: String
    ): Boolean {
        // An empty host or set returns false and touches neither store. `expiredTime` and `type`
        // are only logged, so the entity keeps `expiredAt` 0.
        if (host.isNotEmpty() && dnUnitSet.isNotEmpty()) {
            logger.log(
                TAG,
                    ("directSave. host:${host}, dnUnitSet:${dnUnitSet}, " +
                        "expiredTime:${expiredTime},type:${type} , sync:true")
            )
            val domainUnitEntity =  DomainUnitEntity(dnUnitSet = dnUnitSet , host = host)
            val key = buildKey(host)
            // Stamping aug and adg lets the database fallback in `queryDnUnitSet` match this row
            // later.
            domainUnitEntity.aug = dnsConfig.aug()
            domainUnitEntity.adg = deviceResource.deviceInfo().adg()
            cache.store().put(key, listOf(domainUnitEntity))
            databaseHelper.saveDomainUnit(domainUnitEntity)
            return true
        }
        return false
    }

    fun queryDnUnitSet(host: String): String? {
        val key = buildKey(host)
        val dnList: List<DomainUnitEntity> = cache.query( // 如果没有从数据库获取
            {
                val currentAug = dnsConfig.aug()
                // Rows saved under another aug or another device adg are dropped, so the database
                // fallback never returns them.
                databaseHelper.queryDomainUnit(host)
                    .filter { dnEntity ->
                        dnEntity.aug == currentAug
                    }.filter { dnEntity ->
                        dnEntity.adg == deviceResource.deviceInfo().adg()
                    }
            }).key(key).get()
        // With no matching entry this returns null, and only the first entry is used.
        return dnList.firstOrNull()?.dnUnitSet
    }

    companion object {
        private const val TAG = "DnUnitLogic"
        private const val EMPTY_UNIT = "-1"
        private const val SPECIAL_NULL_SET = "special-null-set"

        /**
         * Volatile ensures that a cache published inside the lock is seen by threads that read it
         * without locking.
         */
        @Volatile
        private var sharedCache: HeyUnionCache<DomainUnitEntity>? = null

        fun getSpecialNullSet(): String {
            return SPECIAL_NULL_SET
        }

        // Creates the process-wide cache once, shared by all instances
        fun getOrCreateCache(executor: ExecutorService): HeyUnionCache<DomainUnitEntity> {
            // The lock is taken only while no cache exists, and the check is repeated inside it so
            // two racing threads create just one cache. The executor passed by the first caller is
            // the one kept.
            val cache = sharedCache
            if (cache == null) {
                synchronized(DomainUnitLogic::class.java){
                    if (sharedCache == null) {
                        sharedCache = HeyUnionCache.create(executor)
                    }
                }
            }
            return sharedCache!!
        }
    }

}
