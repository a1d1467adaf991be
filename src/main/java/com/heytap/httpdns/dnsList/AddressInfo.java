package com.heytap.httpdns.dnsList;

/**
 * An address kept for a host, with the IP of it that was used last.
 */
public class AddressInfo {
    private String latelyIp;

    public void setLatelyIp(String latelyIp) {
        this.latelyIp = latelyIp;
    }
}
