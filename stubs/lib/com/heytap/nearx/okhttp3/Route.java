// Stand-in for the OkHttp fork's Route: the socket address a connection was made to.
package com.heytap.nearx.okhttp3;

import java.net.InetSocketAddress;

public final class Route {
    private final InetSocketAddress socketAddress;

    public Route(InetSocketAddress socketAddress) {
        this.socketAddress = socketAddress;
    }

    public InetSocketAddress socketAddress() {
        return socketAddress;
    }
}
