/*
 * Gson model for the mobile challenge token settings: the OTP length and a TimeStep object.
 */
package net.teldalix.did.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.teldalix.did.common.registration.payload.response.TimeStep;

public class MobileChallengeToken {
    /**
     * An absent otpLength key leaves this at 0, and an absent timeStep key leaves the TimeStep
     * null.
     */
    @Expose
    @SerializedName("otpLength")
    private int otpLength;
    @Expose
    @SerializedName("timeStep")
    private TimeStep timeStep;

    public int getOtpLength() {
        return this.otpLength;
    }

    public TimeStep getTimeStep() {
        return this.timeStep;
    }

    public void setOtpLength(int otpLength) {
        this.otpLength = otpLength;
    }

    public void setTimeStep(TimeStep timeStep) {
        this.timeStep = timeStep;
    }
}
