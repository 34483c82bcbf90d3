package net.teldalix.authenticator.otp;

import g.b.b_2;
import g.b.e_2;

import java.util.concurrent.TimeUnit;

import net.teldalix.did.DetectID;

public class OTPTimerProviderImpl implements OTPTimerProvider {

    @Override
    public b_2<Long> createTimer(e_2 scheduler) {
       // 1000 with MILLISECONDS is one second. The scheduler comes from the caller.
       return b_2.a(1000L, TimeUnit.MILLISECONDS).b(scheduler);
    }

    @Override
    public b_2<DetectID> observeDetectId(DetectID detectId, e_2 scheduler) {
       return b_2.a(detectId).b(scheduler);
    }
}
