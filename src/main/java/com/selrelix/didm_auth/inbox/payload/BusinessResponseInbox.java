/*
 * Two String fields bound to the JSON keys "m" and "s", the same keys that PushRegistry uses.
 */
package com.selrelix.didm_auth.inbox.payload;

import json.JsonField;

public class BusinessResponseInbox {

    @JsonField("m")
    private String m;

    @JsonField("s")
    private String s;

    public String getM() {
        return m;
    }

    public String getS() {
        return s;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setS(String s) {
        this.s = s;
    }
}
