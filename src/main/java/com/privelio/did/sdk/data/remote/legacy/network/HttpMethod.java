/*
 * Lists the HTTP methods the legacy requester can be given; only POST exists.
 */
package com.privelio.did.sdk.data.remote.legacy.network;

public enum HttpMethod {

    POST("POST");

    private HttpMethod(String method)
    {
    }
}
