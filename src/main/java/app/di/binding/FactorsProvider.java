/*
 * Builds a FactorsInteractor from an AppConfigHolder and a DetectID. get() resolves the holder,
 * then the DetectID, and passes both with the AppModule to the static provideFactors, which calls
 * module.provideFactorsPresenter. Instances hold only the module and providers.
 */
package app.di.binding;

import config.AppConfigHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.factors.FactorsInteractor;
import net.teldalix.did.DetectID;

public final class FactorsProvider implements Factory<FactorsInteractor> {
  private final AppModule module;

  private final Provider<AppConfigHolder> appConfigHolderProvider;

  private final Provider<DetectID> factorServiceProvider;

  public FactorsProvider(AppModule module, Provider<AppConfigHolder> appConfigHolderProvider,
      Provider<DetectID> factorServiceProvider) {
    this.module = module;
    this.appConfigHolderProvider = appConfigHolderProvider;
    this.factorServiceProvider = factorServiceProvider;
  }

  @Override
  public FactorsInteractor get() {
    // Both providers are called anew on each get(); left-to-right argument evaluation resolves the
    // config holder first.
    return provideFactors(module, appConfigHolderProvider.get(), factorServiceProvider.get());
  }

  public static FactorsProvider create(AppModule module,
      Provider<AppConfigHolder> appConfigHolderProvider,
      Provider<DetectID> factorServiceProvider) {
    return new FactorsProvider(module, appConfigHolderProvider, factorServiceProvider);
  }

  public static FactorsInteractor provideFactors(AppModule module,
      AppConfigHolder appConfigHolder, DetectID factorService) {
    // A null from provideFactorsPresenter causes NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFactorsPresenter(appConfigHolder, factorService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
