package net.teldalix.did.common.registration.payload.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Object used for handling the authentication server definition retrieved from server.
 */
public class Definition {

    /**
     * The length of the otp code.
     */
    @SerializedName("otpLength")
    @Expose
    private int otpLength;

    /**
     * The seed hash value.
     */
    @SerializedName("seedHash")
    @Expose
    private String seedHash;

    /**
     * The time step used by server.
     */
    @SerializedName("timeStep")
    @Expose
    private TimeStep timeStep;

    /**
     * MobileTokenHandler turns this into text, so 6 becomes "6". It stays 0 until set.
     */
    public int getOtpLength() {
        return otpLength;
    }

    public String getSeedHash() {
        return seedHash;
    }

    /**
     * May be null. MobileTokenHandler then saves no OTP settings, because its read throws and
     * falls back to EMPTY.
     */
    public TimeStep getTimeStep() {
        return timeStep;
    }

    public void setOtpLength(int otpLength) {
        this.otpLength = otpLength;
    }

    public void setSeedHash(String seedHash) {
        this.seedHash = seedHash;
    }

    public void setTimeStep(TimeStep timeStep) {
        this.timeStep = timeStep;
    }
}
