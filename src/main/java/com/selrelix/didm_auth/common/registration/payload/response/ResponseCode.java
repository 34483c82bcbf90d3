/*
 * Pairs a response code type with its description as two plain strings, both null until set.
 * BusinessResponse and RegisterDeviceResponse each hold one of these under the key "response".
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

public class ResponseCode {
    @b_2("responseCodeType")
    private String responseCodeType;

    @b_2("responseCodeTypeDescription")
    private String responseCodeTypeDescription;

    public String getResponseCodeType() {
        return responseCodeType;
    }

    public String getResponseCodeTypeDescription() {
        return responseCodeTypeDescription;
    }

    public void setResponseCodeType(String responseCodeType) {
        this.responseCodeType = responseCodeType;
    }

    public void setResponseCodeTypeDescription(String responseCodeTypeDescription) {
        this.responseCodeTypeDescription = responseCodeTypeDescription;
    }
}
