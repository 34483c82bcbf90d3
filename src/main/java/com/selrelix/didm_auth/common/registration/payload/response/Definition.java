/*
 * Carries an OTP length and a TimeStep fixed at construction, plus a SeedHashModel that can be
 * attached later through setSeedHash.
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

public class Definition {
    @b_2("otpLength")
    private final int otpLength;

    @b_2("timeStep")
    private final TimeStep timeStep;

    /**
     * Not set by the constructor, so it stays null until setSeedHash is called.
     */
    @b_2("seedHash")
    private SeedHashModel seedHash;

    public Definition(TimeStep timeStep, int otpLength){
        this.timeStep = timeStep;
        this.otpLength = otpLength;
    }

    public int getOtpLength() {
        return otpLength;
    }


    public SeedHashModel getSeedHash() {
        return seedHash;
    }

    public TimeStep getTimeStep() {
        return timeStep;
    }

    public void setSeedHash(SeedHashModel seedHash) {
        this.seedHash = seedHash;
    }

}
