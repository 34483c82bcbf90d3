/*
 * Base request with a message string and a key string, named "m" and "k" through Gson's
 * SerializedName. BusinessRequest and BusinessRequestDoubleSign extend it with signature fields.
 */
package com.selrelix.didm_auth.common.registration.security.entities;

import com.google.gson.annotations.SerializedName;

public class BusinessRequestCore {
    @SerializedName("m")
    private String message;

    @SerializedName("k")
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
