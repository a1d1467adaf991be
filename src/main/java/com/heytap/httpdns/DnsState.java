/*
 * Mutable holder for a host with connected and from-cache flags, filled by setters and cleared by
 * reset so one instance can be reused.
 */
package com.heytap.httpdns;

public final class DnsState {

    private String host;
    private boolean connected;
    private boolean fromCache;

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public final boolean isFromCache() {
        return fromCache;
    }

    public final String getHost() {
        return host;
    }

    /**
     * Restores the state of a new instance: null host and both flags false.
     */
    public final void reset() {
        host = null;
        connected = false;
        fromCache = false;
    }

}
