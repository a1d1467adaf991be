/*
 * Resolves the list of server hosts to use for a domain, reading it from a memory-and-database
 * cache and refreshing it from a remote server-list endpoint when needed. getServerHosts keeps the
 * cached entries that match the host and the current network type, prefers unexpired ones, and
 * adds their hosts to the shared DnsServerHosts set. If nothing fresh is found and a stored global
 * expiry time has passed, it calls fetchServerHosts on the calling thread. fetchServerHosts
 * requests the list, parses each body line with parseServerHostInfo, writes the results to both
 * caches and updates the stored expiry. The updatingHosts set stops a second fetch for a host
 * while one is already running.
 */
package com.heytap.httpdns.serverHost

import android.content.SharedPreferences
import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.common.bean.CacheResult
import com.heytap.common.iinterface.IAppInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.util.DefaultValues
import com.heytap.common.util.TimeUtil
import com.heytap.httpdns.HttpDnsDatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsServerHosts
import com.heytap.httpdns.env.DnsEnv as EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsResult as ServerHostResponse
import com.heytap.httpdns.serverHost.ServerConstants as ServerHostApi
import com.heytap.nearx.request.RequestInfo as NetworkRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

class ServerHostManager(
    private val environment: EnvironmentVariant,
    private val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val databaseHelper: HttpDnsDatabaseHelper,
    private val statHelper: HttpStatHelper?
) {

    /**
     * Holds hosts whose fetch is in progress; a copy-on-write set lets several calling threads
     * check and change it without locking.
     */
    private val updatingHosts = CopyOnWriteArraySet<String>()

    private val spConfig: SharedPreferences by lazy { deviceResource.spConfig() }

    private val logger: Logger by lazy { deviceResource.logger() }

    private val deviceInfo by lazy { deviceResource.deviceInfo() }

    /**
     * Memory cache keyed by host; getServerHosts attaches a loader so a miss falls back to the
     * database.
     */
    private val cacheLoader by lazy { HeyUnionCache.newCache<ServerHostInfo>() }

    fun getServerHosts(host: String?): List<ServerHostInfo>? {
        if (host.isNullOrEmpty()) {
            return null
        }

        val comparableNetType = DefaultValues.stringOrEmpty(deviceInfo.netType())

        // On a cache miss the database is queried for this host, and a null result becomes an
        // empty list.
        val serverHostInfoList = cacheLoader.withLoader { databaseHelper.queryServerHosts(host) ?: listOf() }.key(host).get()

        val mutableServerHostInfoList = serverHostInfoList.toMutableList()

        val parsedResult = CacheResult<ServerHostInfo>()

        //根据网络类型和host查找
        if (mutableServerHostInfoList.isNotEmpty()) {

            val validList = ArrayList<ServerHostInfo>()
            val expiredList = ArrayList<ServerHostInfo>()
            val invalidList = ArrayList<ServerHostInfo>()
            for (serverHostInfo in mutableServerHostInfoList) {
                // Entries for another host or network type are skipped and land in none of the
                // three lists.
                if (serverHostInfo.isMatched(host, comparableNetType)) {
                    if (!serverHostInfo.isValid()) {
                        invalidList.add(serverHostInfo)
                    } else if (serverHostInfo.isExpired()) {
                        expiredList.add(serverHostInfo)
                    } else {
                        validList.add(serverHostInfo)
                    }
                }
            }

            for (invalidHost in invalidList) {
                mutableServerHostInfoList.remove(invalidHost)
            }

            // Fresh entries win over expired ones: with one matched expired entry and one valid
            // one, the data is just the valid entry and expired is false.
            if (validList.isNotEmpty()) {
                parsedResult.setData(validList)
                parsedResult.setExpired(false)
            } else {
                parsedResult.setData(expiredList)
                parsedResult.setExpired(true)
            }
        }

        parsedResult.data()?.takeIf { it.isNotEmpty() }?.apply {
            parsedResult.data()?.map { it.host }?.distinct()?.toList()?.apply {
                DnsServerHosts.hosts.addAll(this)
            }

            parsedResult.data()?.map { it.presetHost.replace(Regex("^https?://"), "")}?.apply {
                DnsServerHosts.hosts.addAll(this)
            }
        }

        logger.verbose(TAG, "get ip list $host from cache:${parsedResult.data()},$parsedResult")
        // Fresh, non-empty cache data is returned without touching the network.
        if (!parsedResult.isExpired() && !parsedResult.data().isNullOrEmpty()) {
            return parsedResult.data()
        }

        // Refresh from the server only once the stored expiry time has passed.
        val lastExpiredAt = spConfig.getLong(PREFERENCES_EXPIRED_AT, 0)
        // The stored time defaults to 0, so the first call on a device always fetches.
        if (lastExpiredAt < TimeUtil.currentTimeMillis()) {
            var netType = deviceInfo.netType()
            // The fetch blocks this call, and its result is not used here; it fills the caches for
            // later calls, while this call returns what was read before the fetch.
            if (!updatingHosts.contains(host)) {
                updatingHosts.add(host)
                fetchServerHosts(host, netType)
                updatingHosts.remove(host)
            }
        }

        if (parsedResult.data() == null) {
            return null
        }

        // An empty list is reported as null, so callers only ever get null or a non-empty list,
        // which may be the expired entries.
        return if (parsedResult.data().isNullOrEmpty()) {
            null
        } else {
            parsedResult.data()
        }
    }

    private fun fetchServerHosts(host: String, netType: String?): List<ServerHostInfo>? {
        // Build normal net request.
        val httpDNSHostServerUrl = ServerHostApi.baseUrl(environment)

        var debugPort: Int? = null

        // The URL is the environment's base URL, the server-list path and the environment region
        // as a query parameter.
        val realRequestUrl = httpDNSHostServerUrl + ServerHostApi.Path.serverList() + "?region=${environment.region()}"
        val request = NetworkRequest.Builder().url(realRequestUrl).also {
            // The same 3000 ms goes to all three timeout arguments, and Connection: Close asks for
            // the connection not to be reused.
            it.setTimeout(timeoutMillis, timeoutMillis, timeoutMillis).addHeader(
                "Connection",
                "Close"
            )
            it.addHeader(ServerHostApi.Header.key(), ServerHostApi.Header.value())
            // The non-null assertion throws if no IAppInfo service is registered with HeyCenter.
            val appDependency = HeyCenter.getService(IAppInfo::class.java)!!
            it.addHeader("Package-Name", appDependency.packageName())
            logger.verbose(TAG, "request host server. url:$realRequestUrl ,header:${it.headers()}")
        }

        val serverResponse = try {
            val realRequestResponse = request.build().let {
                (HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler).doRequest(it)
            }
            // A missing or non-numeric debug port header leaves debugPort null.
            val port = realRequestResponse.headers()["httpdns_debug_port"]
            debugPort = port?.toIntOrNull()
            ServerHostResponse.parse(TAG, realRequestUrl, realRequestResponse, true, environment, logger)
        } catch (e: IOException) {
            logger.warn("DnsServerHost.Client", "request server ip failed", e)
            ServerHostResponse(false, null, e.toString())
        }

        if (serverResponse.isSuccess()) {
            val hostBody = serverResponse.body()

            // Each line of the body describes one server host.
            if (!hostBody.isNullOrEmpty()) {
                val currentTime = TimeUtil.currentTimeMillis()
                // A provisional expiry five minutes ahead is stored first, so if no line parses
                // the next refresh waits that long; with now at 1,000,000 ms it stores 1,300,000.
                spConfig.edit().putLong(PREFERENCES_EXPIRED_AT, currentTime + 300 * 1000).apply()
                var minExpiredAt = Long.MAX_VALUE
                val infoList = arrayListOf<ServerHostInfo>()
                for (token in hostBody.split("\\r?\\n".toRegex())) {
                    val serverHostInfo = parseServerHostInfo(host, DefaultValues.stringOrEmpty(netType), token)
                        ?.takeIf { it.isValid() }
                    if (serverHostInfo != null) {
                        // Outside release environments, a port from the response's debug header
                        // overrides the scheme's default port.
                        if (!environment.isRelease() && debugPort != null) {
                            serverHostInfo.port = DefaultValues.intOrZero(debugPort)
                        }
                        infoList.add(serverHostInfo)
                        // Tracks the earliest expiry among the newly parsed entries.
                        if (minExpiredAt > serverHostInfo.expiredAt) {
                            minExpiredAt = DefaultValues.longOrZero(serverHostInfo.expiredAt)
                        }
                    }
                }
                if (infoList.isNotEmpty()) {
                    cacheLoader.memoryCache().put(host, infoList)
                    databaseHelper.saveServerHosts(host, netType, infoList)
                    // Widens the minimum to every stored host, so the next refresh comes when any
                    // stored entry first expires: new entries at now+600 s and another host's
                    // entry at now+120 s give a stored expiry of now+120 s.
                    val serverHostInfoList = databaseHelper.queryAllServerHosts()
                    serverHostInfoList?.apply {
                        for (serverHostInfo in this) {
                            if (serverHostInfo.expiredAt < minExpiredAt) {
                                minExpiredAt = serverHostInfo.expiredAt
                            }
                        }
                    }
                    // Long.MAX_VALUE here would mean no expiry was seen, so the provisional
                    // five-minute value is kept.
                    if (minExpiredAt != Long.MAX_VALUE) {
                        spConfig.edit().putLong(PREFERENCES_EXPIRED_AT, minExpiredAt).apply()
                    }
                    return infoList
                }
            } else {
                logger.warn(
                    TAG,
                    "updateServerHostThread success but body empty. msg:${DefaultValues.stringOrEmpty(serverResponse.message())}"
                )
            }
        } else {
            // A failed response is reported through statHelper when one is provided, then logged
            // as an error.
            statHelper?.reportDnsFail(
                ServerHostApi.Path.serverList(),
                "",
                environment.envName(),
                deviceResource.deviceInfo().networkType(),
                dnsConfig.regionCode(),
                DefaultValues.stringOrEmpty(serverResponse.message())
            )
            logger.error(
                TAG,
                "updateServerHostThread failed. msg:${DefaultValues.stringOrEmpty(serverResponse.message())}"
            )
        }
        return null
    }

    companion object {
        private const val TAG = "DnsServerHost.Manager"

        private const val timeoutMillis = 3000

        private const val PREFERENCES_EXPIRED_AT = "server_host.expired_at"

        /**
         * Parses one line of the form host,ttlSeconds,schemeFlag; for example "h,60,1" gives host
         * h, expiry now plus 60,000 ms, https, port 443 and weight 1.
         */
        private fun parseServerHostInfo(host: String, netType: String, token: String): ServerHostInfo? {
            if (token.isEmpty()) {
                return null
            }
            // Trailing empty fields are dropped before the count check, so "h,60," has only two
            // fields and is rejected.
            val tokenArray = token.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (tokenArray.size < 3) {
                return null
            }
            // The requested host goes to the constructor, while the host field is then set from
            // the line's first field.
            val serverHostInfo = ServerHostInfo(host, netType)
            serverHostInfo.host = tokenArray[0]
            var seconds = 0
            try {
                seconds = tokenArray[1].toInt()
                // A TTL of zero or less is rejected, and a non-numeric TTL is rejected by the
                // catch below.
                if (seconds <= 0) {
                    return null
                }
                serverHostInfo.expiredAt = TimeUtil.currentTimeMillis() + seconds * 1000L
            } catch (e: Throwable) {
                return null
            }
            try {
                // Flag 1 means https and any other number means http; a non-numeric flag rejects
                // the line.
                serverHostInfo.scheme = if (tokenArray[2].toInt() == 1) "https" else "http"
            } catch (e: Throwable) {
                return null
            }
            serverHostInfo.port = if ("https" == serverHostInfo.scheme) 443 else 80
            serverHostInfo.weight = 1
            return serverHostInfo
        }
    }
}
