/*
 * Builds the two OTP streams, each subscribed on the scheduler passed in.
 */
package net.teldalix.authenticator.otp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import net.teldalix.did.DetectID;

public class OTPTimerProviderImpl implements OTPTimerProvider {

    @Override
    public Observable<Long> createTimer(Scheduler scheduler) {
       // Emits 0, 1, 2 and so on at one-second intervals, the first one second after subscription.
       return Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(scheduler);
    }

    @Override
    public Observable<DetectID> observeDetectId(DetectID detectId, Scheduler scheduler) {
       // Emits the given object once and then completes.
       return Observable.just(detectId).subscribeOn(scheduler);
    }
}
