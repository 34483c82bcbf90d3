/*
 * Adds a string under the key "s" to the message and key strings inherited from
 * BusinessRequestCore.
 */
package com.selrelix.didm_auth.common.registration.security.entities;

import t9.b_2;

public class BusinessRequest extends BusinessRequestCore {

    @b_2("s")
    private String signature;

    public String getS() {
        return signature;
    }

    public void setS(String signature) {
        this.signature = signature;
    }
}
