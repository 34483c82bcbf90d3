package net.teldalix.authenticator.otp;

import g.b.e_2;
import app.schedule.b_2;

public class OTPSchedulerProviderImpl implements OTPSchedulerProvider {

    @Override
    public e_2 provideScheduler() {
        // Both model streams, the account load and the timer, get their scheduler from here.
        return b_2.b();
    }

}
