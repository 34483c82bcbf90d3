/*
 * Stream sources for the OTP model: a periodic tick stream and a single emission of the SDK
 * object.
 */
package net.teldalix.authenticator.otp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import net.teldalix.did.DetectID;

public interface OTPTimerProvider {
    Observable<Long> createTimer(Scheduler scheduler);

    Observable<DetectID> observeDetectId(DetectID detectId, Scheduler scheduler);
}
