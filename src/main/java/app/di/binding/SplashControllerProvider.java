/*
 * Supplies a SplashPresenter from an AppConfigHolder. get() resolves the holder and passes it to
 * the static provideSplashController, which calls module.provideSplashPresenter and rejects null.
 */
package app.di.binding;

import config.AppConfigHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.splash.SplashPresenter;

public final class SplashControllerProvider implements Factory<SplashPresenter> {
  private final AppModule module;

  private final Provider<AppConfigHolder> appConfigHolderProvider;

  public SplashControllerProvider(AppModule module,
      Provider<AppConfigHolder> appConfigHolderProvider) {
    this.module = module;
    this.appConfigHolderProvider = appConfigHolderProvider;
  }

  @Override
  public SplashPresenter get() {
    // The holder is resolved on each call; this class keeps no instance.
    return provideSplashController(module, appConfigHolderProvider.get());
  }

  public static SplashControllerProvider create(AppModule module,
      Provider<AppConfigHolder> appConfigHolderProvider) {
    return new SplashControllerProvider(module, appConfigHolderProvider);
  }

  public static SplashPresenter provideSplashController(AppModule module,
      AppConfigHolder appConfigHolder) {
    // NullPointerException with this message is thrown if the module returns null.
    return Preconditions.checkNotNull(module.provideSplashPresenter(appConfigHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
