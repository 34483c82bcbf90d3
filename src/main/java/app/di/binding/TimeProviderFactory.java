/*
 * Supplies Logger objects, backed by LogUtilsLogger, by calling AppModule.provideTimeProvider,
 * which takes no inputs.
 */
package app.di.binding;

import app.util.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeProviderFactory implements Factory<Logger> {
    private final AppModule module;

    public TimeProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Logger get() {
        return provideTimeProvider(module);
    }

    public static TimeProviderFactory create(AppModule module) {
        return new TimeProviderFactory(module);
    }

    public static Logger provideTimeProvider(AppModule module) {
        Logger timeProvider = module.provideTimeProvider();
        // A null Logger from the module throws NullPointerException here.
        Preconditions.checkNotNull(timeProvider, "Cannot return null from a non-@Nullable @Provides method");
        return timeProvider;
    }
}
