package com.heytap.httpdns

/** The hosts of the white list last pulled from the server. */
object WhiteListSyncer {
    @Volatile
    var hosts: List<String> = emptyList()
        private set

    fun updateHosts(hosts: List<String>) {
        this.hosts = hosts
    }
}
