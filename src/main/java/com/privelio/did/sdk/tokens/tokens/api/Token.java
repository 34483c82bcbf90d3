package com.privelio.did.sdk.tokens.tokens.api;

import com.google.gson.annotations.SerializedName;

/**
 * The account's time-based token as the server sends it in the "Mobile Token" seed hash (JSON).
 * Only timeStepSize has a setter. The other fields keep their defaults (0 or null) unless read
 * from that JSON.
 */
public class Token {
    @SerializedName("size")
    private int size;

    @SerializedName("clientName")
    private String clientName;

    @SerializedName("seed")
    private String seed;

    @SerializedName("serial")
    private String serial;

    @SerializedName("authenticationType")
    private String authenticationType;


    @SerializedName("timeStepSize")
    private int timeStepSize;

    public String getAuthenticationType() {
        return authenticationType;
    }

    public String getClientName() {
        return clientName;
    }

    public String getSeed() {
        return seed;
    }

    public String getSerial() {
        return serial;
    }

    public int getSize() {
        return size;
    }


    public int getTimeStepSize() {
        return timeStepSize;
    }

    public void setTimeStepSize(int timeStepSize) {
        this.timeStepSize = timeStepSize;
    }


}
