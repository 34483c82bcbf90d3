package net.teldalix.did.common.registration.payload.response;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

/**
 * Object used for handling the authentication server definition retrieved from server.
 */
public class Definition {

    /**
     * The length of the otp code.
     */
    @c_2("otpLength")
    @a_2
    private int otpLength;

    /**
     * The seed hash value.
     */
    @c_2("seedHash")
    @a_2
    private String seedHash;

    /**
     * The time step used by server.
     */
    @c_2("timeStep")
    @a_2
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
