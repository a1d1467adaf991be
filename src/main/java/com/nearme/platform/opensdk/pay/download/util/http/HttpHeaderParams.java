package com.nearme.platform.opensdk.pay.download.util.http;

import com.nearme.platform.opensdk.pay.PayRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderParams {

    /**
     * Headers that name the app and partner of the order, in a new map the caller may add to.
     */
    public static Map<String, String> getHeaderParams(PayRequest payRequest) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("pkgName", payRequest.mPackageName);
        headers.put("appVersion", payRequest.mAppVersion);
        headers.put("partnerId", payRequest.mPartnerId);
        return headers;
    }
}
