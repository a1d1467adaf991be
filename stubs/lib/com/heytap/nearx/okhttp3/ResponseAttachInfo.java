// Stand-in for the OkHttp fork's per-response extra state: the call's times and the server it reached.
package com.heytap.nearx.okhttp3;

import com.heytap.common.bean.TimeStat;

import java.net.InetSocketAddress;

public final class ResponseAttachInfo {
    private TimeStat timeStat;
    private InetSocketAddress serverAddress;
    private String remoteHost;

    public TimeStat getTimeStat() {
        return timeStat;
    }

    public void setTimeStat(TimeStat timeStat) {
        this.timeStat = timeStat;
    }

    public InetSocketAddress getServerAddress() {
        return serverAddress;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    void setServer(InetSocketAddress serverAddress, String remoteHost) {
        this.serverAddress = serverAddress;
        this.remoteHost = remoteHost;
    }
}
