/*
 * Returns RxJava's shared I/O scheduler, so OTP account loading is subscribed off the main thread.
 */
package net.teldalix.authenticator.otp;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class OTPSchedulerProviderImpl implements OTPSchedulerProvider {

    @Override
    public Scheduler provideScheduler() {
        return Schedulers.io();
    }

}
