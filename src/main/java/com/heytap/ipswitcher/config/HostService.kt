package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.annotation.Key
import com.heytap.nearx.cloudconfig.observable.Observable

/** The host configs (host, IP strategy) of the cloud config [HOST_CONFIG_CODE]. */
internal interface HostService {
    @Key(HOST_CONFIG_CODE)
    fun queryHosts(): Observable<List<HostEntity>>

    companion object {
        const val HOST_CONFIG_CODE = "host_strategy"
    }
}
