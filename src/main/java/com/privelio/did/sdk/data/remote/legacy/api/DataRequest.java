/*
 * Unchangeable carrier for one legacy request: the target URL, the request body string and the
 * value for the Accept header. The fields are set only in the constructor, have no setters, and
 * map to Gson keys with the same names as the fields.
 */
package com.privelio.did.sdk.data.remote.legacy.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataRequest {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("requestBody")
    private String requestBody;

    @Expose
    @SerializedName("apiVersionAcceptHeader")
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
