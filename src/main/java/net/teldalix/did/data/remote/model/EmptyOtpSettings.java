/*
 * Package-private subclass behind DIDChallengeOTPSettings.EMPTY, built with all four values null,
 * that reports itself as empty.
 */
package net.teldalix.did.data.remote.model;

final class EmptyOtpSettings extends DIDChallengeOTPSettings {
    EmptyOtpSettings(final String timeStepValue, final String otpLength, final String codeTimeStepAndOTPLength, final String timeToLive) {
        super(timeStepValue, otpLength, codeTimeStepAndOTPLength, timeToLive);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
