/*
 * Supplies AppConfig objects. It asks the AppConfigHolder provider for a holder and passes it to
 * AppModule.provideAppConfig, which returns that holder's current config. Nothing is cached here,
 * so every get() repeats both steps.
 */
package app.di.binding;

import config.AppConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.authenticator.model.appconfig.AppConfig;

public final class AppConfigFactory implements Factory<AppConfig> {
    private final AppModule module;
    private final Provider<AppConfigHolder> holder;

    public AppConfigFactory(AppModule module, Provider<AppConfigHolder> holder) {
        this.module = module;
        this.holder = holder;
    }

    @Override
    public AppConfig get() {
        return provideFromProvider(module, holder);
    }

    public static AppConfigFactory create(AppModule module, Provider<AppConfigHolder> provider) {
        return new AppConfigFactory(module, provider);
    }

    public static AppConfig provideAppConfig(AppModule module, AppConfigHolder appConfigHolder) {
        AppConfig appConfig = module.provideAppConfig(appConfigHolder);
        // If the holder has no config, this throws NullPointerException instead of handing null to
        // consumers.
        Preconditions.checkNotNull(appConfig, "Cannot return null from a non-@Nullable @Provides method");
        return appConfig;
    }

    public static AppConfig provideFromProvider(AppModule module, Provider<AppConfigHolder> provider) {
        return provideAppConfig(module, provider.get());
    }
}
