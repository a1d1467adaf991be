/*
 * Holds one order that the game asks to pay. The order and the amount are fixed at construction.
 * The type and the subscription terms are set later through setters and read back through getters.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * One order of the game: amount in cents; the renew fields are for a subscription (doRenewPay).
 */
public class PayInfo implements Serializable {

    /**
     * Default Java serialization writes every field and the class declares no serialVersionUID, so
     * adding, removing or renaming a field changes the serialized form.
     */
    private String order;
    /**
     * An int in cents, so 600 stands for 6.00.
     */
    private int amount;
    private int type;
    /**
     * The renew price and cycle stay 0 unless set, which is what an order that is not a
     * subscription carries.
     */
    private int mRenewPrice;
    private int mRenewCycle;
    private String mWithholdProcudtId;
    private String mSignCallbackUrl;

    public PayInfo(String order, int amount) {
        this.order = order;
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getmRenewPrice() {
        return mRenewPrice;
    }

    public void setmRenewPrice(int renewPrice) {
        mRenewPrice = renewPrice;
    }

    public int getmRenewCycle() {
        return mRenewCycle;
    }

    public void setmRenewCycle(int renewCycle) {
        mRenewCycle = renewCycle;
    }

    public String getmWithholdProcudtId() {
        return mWithholdProcudtId;
    }

    public void setmWithholdProcudtId(String withholdProductId) {
        mWithholdProcudtId = withholdProductId;
    }

    public String getmSignCallbackUrl() {
        return mSignCallbackUrl;
    }

    public void setmSignCallbackUrl(String signCallbackUrl) {
        mSignCallbackUrl = signCallbackUrl;
    }
}
