/*
 * Holds package names and other string constants as static finals for shared use across the pay
 * package.
 */
package com.nearme.platform.opensdk.pay;

public class Constants {

    /**
     * Computed by Utils.getDecodeString during class initialization, so an exception there fails
     * the first load of Constants.
     */
    public static final String MARKET_PKG_NAME_OLD = Utils.getDecodeString("");
    public static final String MARKET_PKG_NAME_NEW = "com.heytap.market";
    public static final String CN_DOWNLOAD_URL = "";
    public static final String OVER_SEA_DOWNLOAD_URL = "";
    public static final String CODE_MARKET_PKG_NAME_OLD = "";

    public static final String  NEAR_ME_PAY_PKG_NAME ="com.nearme.atlas";
    public static final String FIN_SHELL_PAY_PKG_NAME = "com.finshell.atlas";

}
