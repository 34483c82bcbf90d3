package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

/**
 * Only timeStepSize has a setter. The other fields keep their defaults (0 or null) unless written
 * by some other means.
 */
public class SeedHashModel {
    @b_2("size")
    private int size;

    @b_2("clientName")
    private String clientName;

    @b_2("seed")
    private String seed;

    @b_2("serial")
    private String serial;

    @b_2("authenticationType")
    private String authenticationType;


    @b_2("timeStepSize")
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
