package net.teldalix.did.common.registration.payload.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Object used for handling the time step information retrieved from server.
 */
public class TimeStep {

    /**
     * The type of the used time step.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The numeric value of the time step.
     */
    @SerializedName("value")
    @Expose
    private int value;

    public String getType() {
        return type;
    }

    /**
     * MobileTokenHandler turns this into text, so 30 becomes "30", while the type is passed
     * unchanged. The value stays 0 until set.
     */
    public int getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
