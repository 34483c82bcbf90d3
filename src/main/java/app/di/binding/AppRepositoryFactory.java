/*
 * Supplies AppConfigHolder objects. get() takes an AppConfigSource from its provider and hands it
 * to AppModule.provideAppConfigHolder. That method constructs a new holder each time and this
 * factory keeps none, so two get() calls yield two separate holders.
 */
package app.di.binding;

import config.AppConfigHolder;

import app.authenticator.core.source.config.AppConfigSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoryFactory implements Factory<AppConfigHolder> {
    private final AppModule module;
    private final Provider<AppConfigSource> source;

    public AppRepositoryFactory(AppModule module, Provider<AppConfigSource> source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public AppConfigHolder get() {
        return provideFromProvider(module, source);
    }

    public static AppRepositoryFactory create(AppModule module, Provider<AppConfigSource> source) {
        return new AppRepositoryFactory(module, source);
    }

    public static AppConfigHolder provideAppConfigHolder(AppModule module, AppConfigSource appConfigSource) {
        AppConfigHolder appConfigHolder = module.provideAppConfigHolder(appConfigSource);
        // Throws NullPointerException with the quoted message if the module returns null.
        Preconditions.checkNotNull(appConfigHolder, "Cannot return null from a non-@Nullable @Provides method");
        return appConfigHolder;
    }

    public static AppConfigHolder provideFromProvider(AppModule module, Provider<AppConfigSource> source) {
        return provideAppConfigHolder(module, source.get());
    }
}
