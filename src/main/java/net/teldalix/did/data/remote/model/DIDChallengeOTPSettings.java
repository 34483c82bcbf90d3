/*
 * Wraps the SDK's challenge OTP settings, handing all four string values to the parent unchanged,
 * and adds an isEmpty check that a shared empty subclass instance answers differently.
 */
package net.teldalix.did.data.remote.model;

import com.privelio.did.sdk.tokens.tokens.api.ChallengeOtpSettings;

import net.teldalix.did.config.ServerUrlSource;

public class DIDChallengeOTPSettings extends ChallengeOtpSettings implements ServerUrlSource {
    public DIDChallengeOTPSettings(final String timeStepValue, final String otpLength, final String codeTimeStepAndOTPLength, final String timeToLive) {
        super(timeStepValue, otpLength, codeTimeStepAndOTPLength, timeToLive);
    }
    // Shared instance that reports itself as empty
    public static DIDChallengeOTPSettings EMPTY = new EmptyOtpSettings(null, null, null, null);
    /**
     * Real settings return false; EmptyOtpSettings overrides this to return true.
     */
    public boolean isEmpty() {
        return false;
    }
}
