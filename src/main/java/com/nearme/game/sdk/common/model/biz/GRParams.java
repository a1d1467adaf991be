/*
 * Carries the parameters of one game-recommend request to the game service: the constructor sets
 * origin and secret, the setters set the package names and the order id, and the object travels in
 * serialized form as the request's param.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * Parameters of the game-recommend requests (7026, 7029, 7030).
 */
public class GRParams implements Serializable {

    private String origin;
    private String secret;
    private String masterPkgName;
    private String slavePkgName;
    private String orderId;

    public GRParams() {
    }

    public GRParams(String origin, String secret) {
        this.origin = origin;
        this.secret = secret;
    }

    public void setMasterPkgName(String masterPkgName) {
        this.masterPkgName = masterPkgName;
    }

    public void setSlavePkgName(String slavePkgName) {
        this.slavePkgName = slavePkgName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
