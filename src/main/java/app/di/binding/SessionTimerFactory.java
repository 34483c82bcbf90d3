/*
 * Supplies PushSetupHelper objects. Each get() takes a DetectID from its provider and has
 * AppModule.provideSessionTimer construct a new helper around it.
 */
package app.di.binding;

import app.util.push.PushSetupHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.DetectID;

public final class SessionTimerFactory implements Factory<PushSetupHelper> {
    private final AppModule module;
    private final Provider<DetectID> detectIDProvider;

    public SessionTimerFactory(AppModule module, Provider<DetectID> detectIDProvider) {
        this.module = module;
        this.detectIDProvider = detectIDProvider;
    }

    @Override
    public PushSetupHelper get() {
        return provideSessionTimer(module, detectIDProvider.get());
    }

    public static SessionTimerFactory create(AppModule module, Provider<DetectID> detectIDProvider) {
        return new SessionTimerFactory(module, detectIDProvider);
    }

    public static PushSetupHelper provideSessionTimer(AppModule module, DetectID detectID) {
        PushSetupHelper pushSetupHelper = module.provideSessionTimer(detectID);
        // Turns a null module result into a NullPointerException carrying the quoted message.
        Preconditions.checkNotNull(pushSetupHelper, "Cannot return null from a non-@Nullable @Provides method");
        return pushSetupHelper;
    }
}
