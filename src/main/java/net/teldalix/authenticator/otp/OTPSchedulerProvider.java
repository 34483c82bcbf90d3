/*
 * Supplies the scheduler used for OTP timer and account-load work.
 */
package net.teldalix.authenticator.otp;

import io.reactivex.Scheduler;

public interface OTPSchedulerProvider {
    Scheduler provideScheduler();
}
