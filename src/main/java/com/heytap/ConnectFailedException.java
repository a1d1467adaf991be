package com.heytap;

import java.io.IOException;

/**
 * A connection that failed, with the IP it tried and the call's start and end times.
 */
public class ConnectFailedException extends IOException {
    private String connectIp;
    private long callStartTime;
    private long callEndTime;

    public ConnectFailedException(Exception cause) {
        super(cause);
    }

    public String getConnectIp() {
        return connectIp;
    }

    public void setConnectIp(String connectIp) {
        this.connectIp = connectIp;
    }

    public void setCallTimes(long startTime, long endTime) {
        this.callStartTime = startTime;
        this.callEndTime = endTime;
    }
}
