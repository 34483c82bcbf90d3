/*
 * Supplies an AccountLoader from a DetectID. get() resolves the DetectID and passes it, with the
 * AppModule, to the static provideSplash, which calls module.provideSplashInteractor.
 */
package app.di.binding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.splash.AccountLoader;
import net.teldalix.did.DetectID;

public final class SplashProvider implements Factory<AccountLoader> {
  private final AppModule module;

  private final Provider<DetectID> factorServiceProvider;

  public SplashProvider(AppModule module, Provider<DetectID> factorServiceProvider) {
    this.module = module;
    this.factorServiceProvider = factorServiceProvider;
  }

  @Override
  public AccountLoader get() {
    // Each get() resolves the DetectID again; no result is cached here.
    return provideSplash(module, factorServiceProvider.get());
  }

  public static SplashProvider create(AppModule module,
      Provider<DetectID> factorServiceProvider) {
    return new SplashProvider(module, factorServiceProvider);
  }

  public static AccountLoader provideSplash(AppModule module, DetectID factorService) {
    // A null AccountLoader from the module fails with NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideSplashInteractor(factorService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
