/*
 * Supplies LockFlow objects. get() calls AppModule.provideNotifier, which needs no dependencies
 * and constructs a new LockFlowImpl each time.
 */
package app.di.binding;

import app.lock.LockFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotifierFactory implements Factory<LockFlow> {
    private final AppModule module;

    public NotifierFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public LockFlow get() {
        return provideNotifier(module);
    }

    public static NotifierFactory create(AppModule module) {
        return new NotifierFactory(module);
    }

    public static LockFlow provideNotifier(AppModule module) {
        LockFlow notifier = module.provideNotifier();
        // A null here becomes a NullPointerException carrying the quoted message.
        Preconditions.checkNotNull(notifier, "Cannot return null from a non-@Nullable @Provides method");
        return notifier;
    }
}
