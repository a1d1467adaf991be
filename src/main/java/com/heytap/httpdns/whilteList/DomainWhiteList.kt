/*
 * Decides whether a host is on a domain white list, keeping that list in one process-wide cache
 * under CACHE_KEY, in the database and on a server. The server reply is a comma-separated body
 * that whiteRequest parses. requestNetList and requestWhiteList fetch it, replace the stored list
 * and save the pull time under "dn_list_pull_time", which isPullExpired checks against a one-week
 * window. isInWhiteList reads through databaseLoader and starts a background fetch when it cannot
 * give a settled answer. Both fetch paths share the requesting flag, so a caller that finds a
 * request already running gets an empty list or false instead of waiting.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.HeyUnionCache
import com.heytap.common.service.PackageNameService
import com.heytap.common.util.IpKeyFactory
import com.heytap.common.util.TimeUtil
import com.heytap.httpdns.HttpDnsDatabaseHelper as DatabaseHelper
import com.heytap.httpdns.WhiteListSyncer
import com.heytap.httpdns.dnsList.DnsListHolder
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig as DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.serverHost.DnsRequest as DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants.ServerHostUrls
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * White List Manager
 */
class DomainWhiteList(
    private val dnsEnv: DnsEnv,
    private val dnsConfig: DnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: DatabaseHelper,
    val dnsServiceClient: ServerHostClient,
    private val statHelper: HttpStatHelper?
) {
    private val logger by lazy { deviceResource.logger }
    /**
     * Comes from the companion's getInstance, so every DomainWhiteList shares one cache object;
     * only the first caller's ioExecutor is used to create it.
     */
    val cache by lazy {
        getInstance(
            deviceResource.ioExecutor
        )
    }
    /**
     * Both fetch paths set this with compareAndSet before sending a request and clear it
     * afterwards.
     */
    private val requesting = AtomicBoolean(false)

    /**
     * Passes the package name, or a missing one, through IpKeyFactory.safeString; the result is
     * sent as the TAP-APP header of the white list request.
     */
    private val packageName by lazy {
        val packageService = HeyCenter.getService(PackageNameService::class.java)
        IpKeyFactory.safeString(packageService?.packageName())
    }

    /**
     * Construct white list request.
     */
    private val whiteRequest by lazy {
        DnsServerRequest<List<DomainWhiteEntity>?>(
            ServerHostUrls.whiteListPath(), true,
            mapOf(
                "TAP-APP" to packageName
            )
        ).run {
            // A result counts as valid only when the parsed list has at least one entry.
            resultChecker {
                !(it.isNullOrEmpty())
            }
            // A null or failed response is reported and then still reaches the parsing chain,
            // where the safe calls make the result null. Example: the body "a.com,,b.com" splits
            // into three pieces, the blank middle one is dropped, and two entities result.
            parser {
                val hostResponse = it
                when {
                    hostResponse == null -> {
                        // The request path is passed as the host and an empty string as the ip.
                        reportDnsFail(getPath(), "", "ServerHostResponse is null")
                    }
                    !hostResponse.isSuccess() -> {
                        reportDnsFail(
                            getPath(), "",
                            "ServerHostResponse is null,error is ${hostResponse.errorMsg()}"
                        )
                    }
                }
                hostResponse?.body()?.split(",")
                    ?.filter {
                        !it.isBlank()
                    }
                    ?.map {
                        DomainWhiteEntity(it)
                    }
            }
        }
    }

    private val databaseLoader by lazy {
        cache.fromDatabase {
            databaseHelper.getWhiteList()
        }.build(CACHE_KEY)
    }
    /**
     * This is the network source behind refreshIfStale and isInWhiteList; expireCheck hands
     * isPullExpired to the cache as its staleness test.
     */
    private val requestNetList by lazy {
        cache.fromNetwork {
            if (requesting.compareAndSet(false, true)) {
                logger.log(TAG, "send white list request.")
                val response = dnsServiceClient.execute(whiteRequest)
                // A null response becomes an empty list. An empty response leaves the stored list
                // and the pull time unchanged, so the list still counts as expired.
                if (response != null) {
                    if (response.isNotEmpty()) {
                        databaseHelper.updateWhiteList(response)
                        savePullTime()
                        logger.log(
                            TAG,
                            "get white list from net ,size is ${response.size},update time ${TimeUtil.currentTimeText()}"
                        )
                    }
                }
                requesting.set(false)
                response ?: emptyList<DomainWhiteEntity>()
            } else {
                logger.log(TAG, "has already request white ..")
                emptyList()
            }
        }.expireCheck {
            isPullExpired()
        }.build(CACHE_KEY)
    }

    /**
     * Stores the built-in white list when nothing has been stored or pulled yet; no network request needed.
     */
    fun setInnerWhiteList(innerWhiteList: List<String>?) {
        // Seeds only when the database list is empty and no pull time was ever saved, so a
        // built-in list never replaces one fetched from the server.
        if (innerWhiteList != null) {
            val list = databaseHelper.getWhiteList()
            val pullTime = deviceResource.spConfig.getLong("dn_list_pull_time", 0)
            if (list.isEmpty() && pullTime == 0L) {
                logger.log(TAG, "setInnerWhiteList:$innerWhiteList")
                databaseHelper.updateWhiteList(innerWhiteList.map {
                    DomainWhiteEntity(it)
                })
            }
        }
    }

    /**
     * Reads a per-host flag under "gslb_force_local_dns_" followed by the host, and returns false
     * when the flag is missing.
     */
    fun isForceLocalDns(host: String): Boolean {
        return deviceResource.spConfig
            .getBoolean("gslb_force_local_dns_$host", false)
    }

    /**
     * Requests the white list when the local one is empty or older than a week.
     */
    fun refreshIfStale() {
        // Uses get here, while isInWhiteList uses asyncGet on the same loader.
        if (databaseLoader.get().isEmpty() || isPullExpired()) {
            requestNetList.get()
        }
    }

    /**
     * Determine whether the host is in the white list
     *
     * @param host host needed to query
     * @return true, whitelist; false, not whitelist
     */
    fun isInWhiteList(host: String): Boolean {
        val lastUpdateTime =
            deviceResource.spConfig.getLong("dn_list_pull_time", 0)
        // Only host names are compared, by exact string equality through List.contains.
        val list = databaseLoader.get().map { it.host }
        if (list.contains(host)) { // contains the host
            logger.log(TAG, "host:$host hit cache ,last update time is $lastUpdateTime")
            // A hit before any successful pull still returns true, but it also starts a background
            // fetch.
            if (lastUpdateTime == 0L) {
                requestNetList.asyncGet()
            }
            return true
        } else if (lastUpdateTime != 0L && list.isNotEmpty()) { // not contain host
            logger.log(TAG, "host:$host cache not hit ,last update time is $lastUpdateTime")
            return false
        }
        // not contain host
        logger.log(
            TAG,
            "host:$host not hit cache，local size is ${list.size},last update time is $lastUpdateTime and will send request "
        )
        // Reached when the list is empty or no pull time is stored; it returns false while the
        // fetch runs in the background.
        requestNetList.asyncGet()
        return false
    }

    fun addHost(host: String) {
        // The host goes to the database and is also appended to the cached list, so the next read
        // through databaseLoader includes it without a reload.
        databaseHelper.addWhiteList(listOf(DomainWhiteEntity(host)))

        cache.editor().apply {
            val list = this.get(CACHE_KEY).toMutableList().apply {
                add(DomainWhiteEntity(host))
            }
            put(CACHE_KEY, list)
        }
    }

    /**
     * Requests the white list from the server again.
     *
     * @return true if a non-empty list was received and stored, false otherwise
     * or if a request is already running.
     */
    fun requestWhiteList(): Boolean {
        var updated = false
        if (requesting.compareAndSet(false, true)) {
            logger.log(TAG, "resend white list request.")
            val response = dnsServiceClient.execute(whiteRequest)
            if (response != null) {
                logger.log(
                    TAG,
                    "refresh white list from net ,size is ${response.size},update time ${TimeUtil.currentTimeText()}"
                )
                if (response.isNotEmpty()) {
                    databaseHelper.updateWhiteList(response)
                    savePullTime()
                    // This path writes the cache directly, whereas requestNetList hands its result
                    // to the cache builder.
                    cache.editor().put(CACHE_KEY, response)
                    val newHost = response.map { it.host }
                    WhiteListSyncer.updateHosts(newHost)

                    // Reset the last used IP of the cached addresses of every received host
                    response.forEach { entity ->
                        val dnsKey =
                            entity.host + deviceResource.deviceInfo
                                .networkKey()
                        // The address cache key is the host joined with the current network key;
                        // only entries under that exact key have their lately used IP cleared.
                        DnsListHolder.getInstance(deviceResource.ioExecutor).addressCache().get(dnsKey).forEach {
                            it.setLatelyIp(null)
                        }
                    }

                }
                // Only a non-empty reply counts as an update; a call that finds a request already
                // running returns false without contacting the server.
                updated = response.isNotEmpty()
            }
            requesting.set(false)
            return updated
        }
        return updated
    }


    fun isPullExpired(): Boolean {
        // Locks on this, the same monitor that @Synchronized uses for savePullTime. Example: with
        // no saved time, lastPullTime is 0, the difference is the full current epoch time, which
        // is far above 604800000 ms (seven days), so the list is expired.
        synchronized(this) {
            val lastPullTime =
                deviceResource.spConfig.getLong("dn_list_pull_time", 0)
            return TimeUtil.currentTimeMillis() - lastPullTime >= 604800000L
        }
    }

    @Synchronized
    private fun savePullTime() {
        this.deviceResource.spConfig.edit()
            .putLong(
                "dn_list_pull_time",
                TimeUtil.currentTimeMillis()
            ).apply()
    }

    private fun reportDnsFail(host: String?, ip: String?, msg: String?) {
        // Does nothing when statHelper is null; otherwise it adds the env name, network type and
        // region code to the report.
        statHelper?.apply {
            this.reportDnsFail(
                host, ip, dnsEnv.envName(),
                deviceResource.deviceInfo
                    .networkType(),
                dnsConfig.regionCode(), msg
            )
        }
    }

    companion object {
        /**
         * Double-checked locking on the volatile field; after the first creation, the executor
         * argument is ignored.
         */
        fun getInstance(executor: ExecutorService): HeyUnionCache<DomainWhiteEntity> {
            if (cacheInstance == null) {
                synchronized(DomainWhiteList::class.java) {
                    if (cacheInstance == null) {
                        cacheInstance = HeyUnionCache.create(executor)
                    }
                }
            }
            return this.cacheInstance!!
        }

        private const val TAG = "WhiteDnsLogic"
        private const val CACHE_KEY = "white_domain_cache_key"

        @Volatile
        private var cacheInstance: HeyUnionCache<DomainWhiteEntity>? = null
    }
}
