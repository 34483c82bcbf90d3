/*
 * One inbox registry entry: String fields under the keys "m", "s" and "k", a registration date and
 * an int status.
 */
package com.selrelix.didm_auth.inbox.payload;

import json.JsonField;

public class PushRegistry {

    @JsonField("m")
    private String m;

    @JsonField("s")
    private String s;

    @JsonField("k")
    private String k;

    /**
     * A boxed Long, so a missing date can be null, unlike the int status, which defaults to 0.
     */
    @JsonField("registrationDate")
    private Long registrationDate;

    /**
     * Integer status, while PushAlert keeps its status as a String.
     */
    @JsonField("status")
    private int status;

    public String getK() {
        return k;
    }

    public String getM() {
        return m;
    }

    public Long getRegistrationDate() {
        return registrationDate;
    }

    public String getS() {
        return s;
    }

    public int getStatus() {
        return status;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setRegistrationDate(Long registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
