package com.nearme.platform.opensdk.pay;

/**
 * One pay order as the pay SDK reports it.
 */
public class PayRequest {

    public String mCountryCode;
    public String mPartnerId;
    public String mPartnerOrder;
    public String mSource;
    public String mPackageName;
    public String mAppVersion;
}
