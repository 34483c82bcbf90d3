package com.privelio.did.sdk.tokens.totp;

/**
 * Tells where the current moment lies within a time step.
 */
public class TotpController {

    /**
     * @param timeStepSize the time step in milliseconds
     * @return the milliseconds already spent in the current time step
     */
    public long getCurrentIntervalTime(long timeStepSize) {
        return System.currentTimeMillis() % timeStepSize;
    }
}
