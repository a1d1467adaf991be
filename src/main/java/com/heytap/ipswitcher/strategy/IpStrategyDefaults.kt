package com.heytap.ipswitcher.strategy

object IpStrategyDefaults {
    /** The strategy of a host that the host configs do not name. */
    @JvmStatic
    fun defaultStrategy(): String = "default"
}
