package app.di.binding;

import app.util.Logger;

import dagger.internal.Factory;
import i.b.a.Preconditions;

public final class TimeProviderFactory implements Factory<Logger> {
    /**
     * Returns a LogUtilsLogger from the module; null is rejected.
     */
    public static Logger provideTimeProvider(AppModule module) {
        Logger timeProvider = module.provideTimeProvider();
        Preconditions.checkNotNull(timeProvider, "Cannot return null from a non-@Nullable @Provides method");
        return timeProvider;
    }
}
