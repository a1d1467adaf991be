package com.heytap.instant.upgrade.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

    /**
     * Opens an http or https connection to the URL; the caller sets it up and connects.
     */
    public static HttpURLConnection createUrlConnecttion(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
