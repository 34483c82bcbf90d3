package com.privelio.did.sdk.data.remote.legacy.api;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

/**
 * Holds the URL, request body and Accept-header value. Fields have no setters and are not checked
 * for null or format at construction.
 */
public class DataRequest {

    @a_2
    @c_2("url")
    private String url;

    @a_2
    @c_2("requestBody")
    private String requestBody;

    @a_2
    @c_2("apiVersionAcceptHeader")
    private String apiVersionAcceptHeader;


    public DataRequest(String url, String requestBody, String apiVersionAcceptHeader) {
        this.url = url;
        this.requestBody = requestBody;
        this.apiVersionAcceptHeader = apiVersionAcceptHeader;
    }

    public String getApiVersionAcceptHeader() {
        return apiVersionAcceptHeader;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getUrl() {
        return url;
    }

}
