/*
 * Sends a byte body as an HTTP POST to one of two URLs that a host sets, choosing between them by
 * country code, and returns the outcome as one string. A reply, success or HTTP error, comes back
 * as the status code, a space and the body decoded as UTF-8. Any exception, including a timeout
 * after the ten-second connect or read limit, comes back as "post failed: " and the exception. The
 * connection is disconnected in the finally block whenever it was opened.
 */
package com.nearme.platform.opensdk.pay.download.util.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class PostUtils {

    /** Statistics server for orders of country "CN" and for all others; a host sets them. */
    public static String sCnUrl = "";
    public static String sOverseaUrl = "";

    /**
     * POSTs body to the statistics server of countryCode. Returns the answer's status and body, or
     * why the post failed; never null.
     */
    public static String post(byte[] body, Map<String, String> headers, String countryCode) {
        HttpURLConnection connection = null;
        try {
            // The match ignores case, so "cn" also picks sCnUrl, while a null countryCode picks
            // sOverseaUrl. A URL still left empty throws MalformedURLException, which ends in the
            // catch below.
            connection = (HttpURLConnection) new URL("CN".equalsIgnoreCase(countryCode) ? sCnUrl : sOverseaUrl)
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Entries whose value is null are skipped rather than sent as empty headers.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // For a status of 400 or more getInputStream throws, so the error stream is read
            // instead. It can be null, and then the loop is skipped; a 404 with no body returns
            // "404 ".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while (in != null && (len = in.read(buffer)) > 0) {
                answer.write(buffer, 0, len);
            }
            return code + " " + answer.toString("UTF-8");
        } catch (Exception e) {
            return "post failed: " + e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
