/*
 * Maps a server_host table row and answers three checks on it: whether it belongs to a given
 * preset host and network type, whether it names a host, and whether its expiry has passed.
 */
package com.heytap.httpdns.serverHost;

import com.heytap.baselib.database.annotation.DbEntity;
import com.heytap.baselib.database.annotation.DbFiled;
import com.heytap.common.util.TimeUtil;

/**
 * One HTTP-DNS server host from the host list of a preset host on a network type, valid until
 * {@code expiredAt}.
 */
@DbEntity(tableName = "server_host")
public class ServerHostInfo {
    @DbFiled(dbColumnName = "preset_host")
    private String presetHost = "";
    @DbFiled(dbColumnName = "net_type")
    private String netType = "";
    @DbFiled(dbColumnName = "host")
    private String host = "";
    @DbFiled(dbColumnName = "scheme")
    private String scheme = "";
    @DbFiled(dbColumnName = "port")
    private int port;
    @DbFiled(dbColumnName = "weight")
    private int weight;
    /**
     * Absolute time in milliseconds, read against TimeUtil's clock; 0 by default, so a row never
     * given a time counts as expired.
     */
    @DbFiled(dbColumnName = "expired_at")
    private long expiredAt;

    public ServerHostInfo() {
    }

    public ServerHostInfo(String presetHost, String netType) {
        this.presetHost = presetHost;
        this.netType = netType;
    }

    /**
     * Exact, case-sensitive match on both parts: "WIFI" and "wifi" differ.
     */
    public boolean isMatched(String host, String netType) {
        return presetHost.equals(host) && this.netType.equals(netType);
    }

    /**
     * A row still holding the default empty host is invalid.
     */
    public boolean isValid() {
        return !host.isEmpty();
    }

    /**
     * Strictly earlier: with expiredAt 1000, the row is live at time 1000 and expired at 1001.
     */
    public boolean isExpired() {
        return expiredAt < TimeUtil.INSTANCE.currentTimeMillis();
    }

    public String getPresetHost() {
        return presetHost;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
