package com.privelio.did.sdk.data;

import java.net.URL;

/**
 * Helpers for the server URLs the SDK is given.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The protocol, host and port of the URL, without path or query, e.g. "https://host:8443".
     */
    public static String toBaseUrl(URL url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url.getProtocol());
        builder.append("://");
        builder.append(url.getHost());
        // getPort is -1 when the URL names no port, so default ports are never added.
        if (url.getPort() != -1) {
            builder.append(":");
            builder.append(url.getPort());
        }
        return builder.toString();
    }
}
