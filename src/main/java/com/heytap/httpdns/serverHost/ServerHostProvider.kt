/*
 * Supplies DNS server hosts to ServerHostClient, choosing between IP and domain sources and
 * between debug and release fallbacks according to DnsEnv. A builder collects five callbacks into
 * a ServerHostCallbacks. getHostList passes the lazily computed preset host to the IP or domain
 * list callback, and resolveHost calls one of the three last-host callbacks. buildUrlAndHost turns
 * a ServerHostInfo into a base URL plus the Host header value to send with it.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.intOrZero
import com.heytap.common.util.isIpAddress
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.env.DnsEnv
import com.heytap.nearx.taphttp.core.HeyCenter

class ServerHostProvider private constructor(
    private val env: DnsEnv,
    private val callbacks: ServerHostCallbacks
) {

    /**
     * Computed once, on the first getHostList call; the env flags read at that moment stay fixed
     * for this provider.
     */
    private val presetHost: String by lazy {
        if (env.isDebug) {
            //是否是联调环境
            if (env.isIpMode) {
                ServerConstants.debugIpHost()
            } else {
                ServerConstants.debugDomainHost()
            }
        } else { //真实环境
            ServerConstants.releaseHost(env)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 伴生对象
    ///////////////////////////////////////////////////////////////////////////
    companion object ServerHostProviderFactory {

        /**
         * Both host lists are empty, so execute goes straight to the last-host retry using the
         * default constants.
         */
        fun createDefault(env: DnsEnv): ServerHostProvider {
            return ServerHostProviderBuilder(env).hostListForDomain {
                emptyList<ServerHostInfo>() //做一个兜底
            }.hostListForIp {
                emptyList<ServerHostInfo>()
            }.fallbackLastHost {
                ServerConstants.defaultReleaseHost(env)
            }.ipLastHost {
                ServerConstants.defaultDebugIpHost()
            }.domainLastHost {
                ServerConstants.defaultDebugDomainHost()
            }.build()
        }

        /**
         * Both list callbacks ask the same manager for the preset host; a null answer becomes an
         * empty list.
         */
        fun create(env: DnsEnv, serverHostManager: ServerHostManager): ServerHostProvider {
            return ServerHostProviderBuilder(env).hostListForDomain {
                serverHostManager.getServerHosts(it) ?: emptyList()
            }.hostListForIp {
                serverHostManager.getServerHosts(it) ?: emptyList()
            }.fallbackLastHost {
                ServerConstants.releaseHost(env)
            }.ipLastHost {
                ServerConstants.debugIpHost()
            }.domainLastHost {
                ServerConstants.debugDomainHost()
            }.build()
        }


        /**
         * 根据ServerHostInfo生成url,第一个是一条url,第二个是url在header中使用的host，为空则说明不需要使用host
         */
        fun buildUrlAndHost(info: ServerHostInfo?): Pair<String, String>? {
            // An empty host returns null, and execute then skips that entry.
            if (intOrZero(info?.getHost()?.length) == 0) {
                //domain or ip key is null
                return null
            }
            if (isIpAddress(info!!.getHost())) {
                val presetUrl = HeyCenter.getService(IUrlParse::class.java)
                    ?.parse(info.getPresetHost())

                // The preset URL's port is used only when info has no positive port of its own.
                presetUrl?.let {
                    if (info.getPort() <= 0 && it.port > 0) {
                        info.setPort(it.port)
                    }
                }

                if (info.getPort() == 0) {
                    info.setPort(if ("https" == info.getScheme()) 443 else 80)
                }
                // The second value is the preset URL's host, or an empty string when there is
                // none, in which case the client sends no Host header.
                return info.getScheme() + "://" + info.getHost() + ":" + info.getPort() to stringOrEmpty(presetUrl?.host)
            } else {
                // Domain hosts get no port appended and an empty Host value.
                return info.getScheme() + "://" + info.getHost() to ""
            }
        }

    }

    fun resolveHost(): String {
        // Debug with IP mode uses ipLastHost, debug with domain mode uses domainLastHost, and
        // release uses fallbackLastHost; an unset callback yields an empty string, which makes
        // execute skip the retry.
        val lastHost = if (env.isDebug) { //是否是联调环境
            if (env.isIpMode) {
                stringOrEmpty(callbacks.ipLastHost?.invoke())//ip方式
            } else {
                stringOrEmpty(callbacks.domainLastHost?.invoke()) //域名方式
            }
        } else { //真实环境
            stringOrEmpty(callbacks.fallbackLastHost?.invoke())
        }
        return lastHost
    }

    fun getHostList(): List<ServerHostInfo> {
        // The list source depends only on isIpMode; debug mode affects it only through presetHost.
        val hostList = if (env.isIpMode) {
            callbacks.hostListForIp?.invoke(presetHost)
        } else {
            callbacks.hostListForDomain?.invoke(presetHost)
        }
        // An unset callback gives an empty list instead of null.
        return hostList ?: ArrayList()
    }

    fun getEnv() = env

    /**
     * Callbacks that are never set stay null, and the provider treats them as empty results.
     */
    class ServerHostProviderBuilder(private val env: DnsEnv) {
        private val callbacks = ServerHostCallbacks()

        fun ipLastHost(lastHost: () -> String): ServerHostProviderBuilder {
            callbacks.ipLastHost = lastHost
            return this
        }

        fun hostListForIp(hostListCall: (host: String) -> List<ServerHostInfo>): ServerHostProviderBuilder {
            callbacks.hostListForIp = hostListCall
            return this
        }

        fun domainLastHost(lastHost: () -> String): ServerHostProviderBuilder {
            callbacks.domainLastHost = lastHost
            return this
        }

        fun hostListForDomain(hostListCall: (host: String) -> List<ServerHostInfo>): ServerHostProviderBuilder {
            callbacks.hostListForDomain = hostListCall
            return this
        }

        fun fallbackLastHost(lastHost: () -> String): ServerHostProviderBuilder {
            callbacks.fallbackLastHost = lastHost
            return this
        }

        fun build(): ServerHostProvider {
            return ServerHostProvider(env, callbacks)
        }
    }

    /**
     * The builder passes this same instance to the provider, so a setter called on the builder
     * after build still changes the built provider.
     */
    class ServerHostCallbacks {
        var ipLastHost: (() -> String)? = null
        var domainLastHost: (() -> String)? = null
        var fallbackLastHost: (() -> String)? = null
        var hostListForIp: ((host: String) -> List<ServerHostInfo>)? = null
        var hostListForDomain: ((host: String) -> List<ServerHostInfo>)? = null
    }
}
