/*
 * Supplies LocalizedStrings. get() resolves an AppConfig and a Logger and passes them, with the
 * AppModule, to the static provideConfigStore, which calls module.provideDictionaryService and
 * rejects a null result.
 */
package app.di.binding;

import localization.LocalizedStrings;
import app.util.Logger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.model.appconfig.AppConfig;

public final class ConfigStoreProvider implements Factory<LocalizedStrings> {
  private final AppModule module;

  private final Provider<AppConfig> cfgProvider;

  private final Provider<Logger> loggerProvider;

  public ConfigStoreProvider(AppModule module, Provider<AppConfig> cfgProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.cfgProvider = cfgProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LocalizedStrings get() {
    // Java evaluates arguments left to right, so the AppConfig provider is called before the
    // Logger provider; both are resolved on every call.
    return provideConfigStore(module, cfgProvider.get(), loggerProvider.get());
  }

  public static ConfigStoreProvider create(AppModule module, Provider<AppConfig> cfgProvider,
      Provider<Logger> loggerProvider) {
    return new ConfigStoreProvider(module, cfgProvider, loggerProvider);
  }

  public static LocalizedStrings provideConfigStore(AppModule module, AppConfig cfg, Logger logger) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDictionaryService(cfg, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
