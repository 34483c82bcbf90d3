package com.selrelix.didm_auth.common.registration.security.entities;

import t9.b_2;

/**
 * Base of the request types. The fields message and key are exposed only as getM/setM and
 * getK/setK.
 */
public class BusinessRequestCore {
    @b_2("m")
    private String message;

    @b_2("k")
    private String key;

    public String getK() {
        return key;
    }

    public String getM() {
        return message;
    }

    public void setK(String key) {
        this.key = key;
    }

    public void setM(String message) {
        this.message = message;
    }
}
