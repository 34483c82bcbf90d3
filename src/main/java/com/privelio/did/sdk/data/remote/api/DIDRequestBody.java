package com.privelio.did.sdk.data.remote.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds message, signature and key strings, each exposed to Gson under a one-letter name: "m",
 * "s", "k". Fields stay null until set.
 */
public class DIDRequestBody {

    @Expose
    @SerializedName("m")
    private String message;
    @Expose
    @SerializedName("s")
    private String signature;
    @Expose
    @SerializedName("k")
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
