/*
 * Carries a response code type and its description, both strings, under b_2 keys equal to the
 * field names, with setters that return this so calls can be chained.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class FaceResponse {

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

    public FaceResponse setResponseCodeType(String responseCodeType) {
        this.responseCodeType = responseCodeType;
        return this;
    }

    public FaceResponse setResponseCodeTypeDescription(String responseCodeTypeDescription) {
        this.responseCodeTypeDescription = responseCodeTypeDescription;
        return this;
    }
}
