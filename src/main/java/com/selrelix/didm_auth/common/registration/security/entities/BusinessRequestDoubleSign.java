/*
 * Extends BusinessRequestCore with two signature strings under the Gson names "s1" and "s2"; this
 * class only writes them through setters.
 */
package com.selrelix.didm_auth.common.registration.security.entities;

import com.google.gson.annotations.SerializedName;

public class BusinessRequestDoubleSign extends BusinessRequestCore{
    @SerializedName("s1")
    private String signature1;

    @SerializedName("s2")
    private String signature2;

    public void setS1(String signature1) {
        this.signature1 = signature1;
    }

    public void setS2(String signature2) {
        this.signature2 = signature2;
    }
}
