package com.privelio.did.sdk.data.remote.api;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

/**
 * Holds message, signature and key strings, each tagged with a_2 and a one-letter c_2 value: "m",
 * "s", "k". Fields stay null until set.
 */
public class DIDRequestBody {

    @a_2
    @c_2("m")
    private String message;
    @a_2
    @c_2("s")
    private String signature;
    @a_2
    @c_2("k")
    private String key;

    public DIDRequestBody() {
        // Empty constructor
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getSignature() {
        return signature;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
