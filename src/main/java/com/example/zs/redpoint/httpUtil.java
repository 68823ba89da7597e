/*
 * Sends one blocking GET to the translation address and returns the whole response body decoded as
 * UTF-8, or null on any exception. The address comes from a system property, with a fixed default.
 * The calling thread waits for up to the connect timeout plus the read timeout.
 */
package com.example.zs.redpoint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 请求翻译服务。服务地址取系统属性 redpoint.translate.url
 */
public class httpUtil {
    public static final String URL_PROPERTY = "redpoint.translate.url";
    public static final String DEFAULT_URL = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    /**
     * One GET with from=auto, to and q. q already holds its spaces as %20; the rest is sent as
     * UTF-8. Returns the body, or null when the request fails.
     */
    public static String requestJson(String to, String q) {
        try {
            String query = "?from=auto&to=" + URLEncoder.encode(to, "UTF-8")
                    + "&q=" + URLEncoder.encode(q, "UTF-8").replace("%2520", "%20");
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(System.getProperty(URL_PROPERTY, DEFAULT_URL) + query).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // HttpURLConnection throws here on an HTTP error status, and the catch turns that into
            // null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            in.close();
            connection.disconnect();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
