/*
 * Holds an integer counter, an IV string and a key string under the short Gson names "c", "iv" and
 * "k". The counter reads 0 until setC is called.
 */
package com.selrelix.didm_auth.common.registration.security.request;

import com.google.gson.annotations.SerializedName;

public class KModel {
    @SerializedName("c")
    private int counter;

    @SerializedName("iv")
    private String iv;

    @SerializedName("k")
    private String key;

    public int getC() {
        return counter;
    }

    public String getIv() {
        return iv;
    }

    public String getK() {
        return key;
    }

    public void setC(int counter) {
        this.counter = counter;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setK(String key) {
        this.key = key;
    }
}
