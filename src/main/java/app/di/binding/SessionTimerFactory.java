package app.di.binding;

import app.util.push.PushSetupHelper;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import net.teldalix.did.DetectID;

public final class SessionTimerFactory implements Factory<PushSetupHelper> {
    /**
     * Delegates to AppModule.provideSessionTimer, which builds a PushSetupHelper; null is
     * rejected.
     */
    public static PushSetupHelper provideSessionTimer(AppModule module, DetectID detectID) {
        PushSetupHelper pushSetupHelper = module.provideSessionTimer(detectID);
        Preconditions.checkNotNull(pushSetupHelper, "Cannot return null from a non-@Nullable @Provides method");
        return pushSetupHelper;
    }
}
