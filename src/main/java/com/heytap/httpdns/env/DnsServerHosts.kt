package com.heytap.httpdns.env

import java.util.concurrent.CopyOnWriteArraySet

/** The names of the HTTP-DNS servers' own hosts, as their host lists give them. */
object DnsServerHosts {
    val hosts: MutableSet<String> = CopyOnWriteArraySet()
}
