/*
 * Holds a configuration response: a ResponseCode plus App and Factors sections, each bound to the
 * JSON key named in its @JsonField annotation. It has plain getters and setters with no
 * validation, so any field stays null until it is set.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import com.selrelix.didm_auth.common.config.payload.response.App;
import com.selrelix.didm_auth.common.config.payload.response.Factors;
import com.selrelix.didm_auth.common.registration.payload.response.ResponseCode;

import json.JsonField;

public class BusinessConfig {

    /**
     * The response status is kept in the same object as the configuration sections.
     */
    @JsonField("response")
    private ResponseCode response;

    @JsonField("app")
    private App app;

    @JsonField("factors")
    private Factors factors;

    public App getApp() {
        return app;
    }

    public Factors getFactors() {
        return factors;
    }

    public ResponseCode getResponse() {
        return response;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setFactors(Factors factors) {
        this.factors = factors;
    }

    public void setResponse(ResponseCode response) {
        this.response = response;
    }
}
