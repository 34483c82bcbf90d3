package net.teldalix.authenticator.otp;

import g.b.b_2;
import g.b.e_2;

import net.teldalix.did.DetectID;

public interface OTPTimerProvider {
    /**
     * createTimer drives the token check, and observeDetectId feeds the account load.
     */
    b_2<Long> createTimer(e_2 scheduler);

    b_2<DetectID> observeDetectId(DetectID detectId, e_2 scheduler);
}
