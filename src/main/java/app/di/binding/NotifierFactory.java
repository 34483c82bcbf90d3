package app.di.binding;

import app.lock.LockFlow;

import dagger.internal.Factory;
import i.b.a.Preconditions;

public final class NotifierFactory implements Factory<LockFlow> {
    /**
     * Returns a new LockFlowImpl from the module; null is rejected.
     */
    public static LockFlow provideNotifier(AppModule module) {
        LockFlow notifier = module.provideNotifier();
        Preconditions.checkNotNull(notifier, "Cannot return null from a non-@Nullable @Provides method");
        return notifier;
    }
}
