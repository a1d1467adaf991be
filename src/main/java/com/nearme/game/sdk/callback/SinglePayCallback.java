package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

/**
 * Pay callback of an offline game, which may be asked to charge through the carrier instead.
 */
public interface SinglePayCallback extends ApiCallback {

    /**
     * @param hasNetwork false when the device had no network, true when the pay service asked for it
     */
    void onCallCarrierPay(PayInfo payInfo, boolean hasNetwork);
}
