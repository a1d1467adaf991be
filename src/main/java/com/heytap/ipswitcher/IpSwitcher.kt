package com.heytap.ipswitcher

/** Choosing among a host's IPs. */
interface IpSwitcher {
    /** Gives the IP strategy of a host and the score of an IP, lowered by each failed connect. */
    interface OnIpStrategyChanger {
        fun getStrategy(host: String): String

        fun onConnectFailed(ip: String)

        fun getScore(ip: String): Int
    }
}
