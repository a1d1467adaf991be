// Stand-in for the OkHttp fork's RealCall: runs the request on okhttp3 and keeps the extra state the
// fork kept (times, the connected IP, a CallStat), read from okhttp3's call events.
package com.heytap.nearx.okhttp3;

import com.heytap.common.bean.TimeStat;
import com.heytap.nearx.tap.ConnectExceptionFactory;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * Only synchronous execute() is offered; there is no enqueue(), cancel() or isExecuted() as
 * OkHttp's calls have.
 */
public final class RealCall implements Call {
    private final OkHttpClient client;
    private final Request originalRequest;
    private final TimeStat timeStat = new TimeStat();
    private CallStat callStat;
    private String connectIpAddress;
    private Integer routeType;
    private InetSocketAddress serverAddress;
    private InetSocketAddress failedAddress;

    final EventListener listener = new EventListener() {
        @Override
        public void connectFailed(okhttp3.Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) {
            failedAddress = address;
        }

        @Override
        public void connectionAcquired(okhttp3.Call call, Connection connection) {
            failedAddress = null;
            serverAddress = connection.route().socketAddress();
            connectIpAddress = serverAddress.getAddress().getHostAddress();
        }
    };

    RealCall(OkHttpClient client, Request originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
    }

    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    public Response execute() throws IOException {
        // Unlike OkHttp, a second execute() is not refused with IllegalStateException; it sends
        // the request again and overwrites the recorded times.
        okhttp3.Request raw = originalRequest.raw.newBuilder()
                .tag(RealCall.class, this).tag(Request.class, originalRequest).build();
        timeStat.setStartTime(System.currentTimeMillis());
        okhttp3.Response response;
        try {
            response = client.raw.newCall(raw).execute();
        } catch (IOException e) {
            timeStat.setEndTime(System.currentTimeMillis());
            if (failedAddress != null) {
                throw ConnectExceptionFactory.INSTANCE.wrapConnectException(e, new Route(failedAddress), this);
            }
            throw e;
        }
        timeStat.setEndTime(System.currentTimeMillis());
        Response result = Response.of(response);
        result.getAttachInfo().setServer(serverAddress, originalRequest.url.host());
        return result;
    }

    public TimeStat getTimeStat() {
        return timeStat;
    }

    public CallStat getCallStat() {
        return callStat;
    }

    public void setCallStat(CallStat callStat) {
        this.callStat = callStat;
    }

    public String getConnectIpAddress() {
        return connectIpAddress;
    }

    public Integer getRouteType() {
        return routeType;
    }
}
