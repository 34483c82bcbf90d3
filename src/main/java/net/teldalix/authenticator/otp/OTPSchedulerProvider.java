package net.teldalix.authenticator.otp;

import g.b.e_2;

public interface OTPSchedulerProvider {
    /**
     * Called once for each stream the model creates.
     */
    e_2 provideScheduler();
}
