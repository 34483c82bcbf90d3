/*
 * Gson model carrying the time step size for mobile tokens; an absent timeStepSize key leaves the
 * value at 0.
 */
package net.teldalix.did.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileTokens {
    @Expose
    @SerializedName("timeStepSize")
    private int timeStepSize;

    public int getTimeStepSize() {
        return this.timeStepSize;
    }

    public void setTimeStepSize(int timeStepSize) {
        this.timeStepSize = timeStepSize;
    }
}
