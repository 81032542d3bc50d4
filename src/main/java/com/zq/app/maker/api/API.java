package com.zq.app.maker.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Server address helpers shared by the API handle, the web pages and the uploads.
 */
public class API {

    /**
     * The two fixed server prefixes the app was built with.
     */
    private static final String[] SERVERS = {
            "http://203.0.113.1/MrMaker/",
            "http://203.0.113.10/MrMaker/"
    };

    /**
     * Returns the given address with its fixed server prefix replaced by the system property
     * "maker.server" when that property is set; otherwise the address is returned unchanged.
     */
    public static String url(String given) {
        String server = System.getProperty("maker.server");
        if (given == null || server == null || server.isEmpty()) {
            return given;
        }
        for (String prefix : SERVERS) {
            if (given.startsWith(prefix)) {
                return server + given.substring(prefix.length());
            }
        }
        return given;
    }

    /**
     * Joins the parameters into a query string "key=value&key=value" with URL-encoded values.
     * A null value is sent as an empty string.
     */
    public static String buildKeyParam(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
