/*
 * Reply carrying only a ResponseCode under the key "response", the same shape as the response part
 * of RegisterDeviceResponse.
 */
package com.selrelix.didm_auth.common.registration.security.entities;

import com.selrelix.didm_auth.common.registration.payload.response.ResponseCode;

import t9.b_2;

public class BusinessResponse {
    @b_2("response")
    private ResponseCode response;


    public ResponseCode getResponse() {
        return response;
    }

    public void setResponse(ResponseCode response) {
        this.response = response;
    }
}
