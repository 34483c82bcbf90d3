/*
 * Builds an EnterCodePresenter from an AppConfigHolder and LocalizedStrings. get() resolves both,
 * holder first, and passes them to the static provideEnterCodeController, which calls
 * module.provideEnterCodeInteractor. The constructor and create only keep the providers, so no
 * dependency is touched until get() runs.
 */
package app.di.binding;

import config.AppConfigHolder;
import localization.LocalizedStrings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.entercode.EnterCodePresenter;

public final class EnterCodeControllerProvider implements Factory<EnterCodePresenter> {
  private final AppModule module;

  private final Provider<AppConfigHolder> appConfigHolderProvider;

  private final Provider<LocalizedStrings> dictionaryServiceProvider;

  public EnterCodeControllerProvider(AppModule module,
      Provider<AppConfigHolder> appConfigHolderProvider,
      Provider<LocalizedStrings> dictionaryServiceProvider) {
    this.module = module;
    this.appConfigHolderProvider = appConfigHolderProvider;
    this.dictionaryServiceProvider = dictionaryServiceProvider;
  }

  @Override
  public EnterCodePresenter get() {
    // Both providers are queried on every get(); any reuse of instances depends on those
    // providers, not on this class.
    return provideEnterCodeController(module, appConfigHolderProvider.get(), dictionaryServiceProvider.get());
  }

  public static EnterCodeControllerProvider create(AppModule module,
      Provider<AppConfigHolder> appConfigHolderProvider,
      Provider<LocalizedStrings> dictionaryServiceProvider) {
    return new EnterCodeControllerProvider(module, appConfigHolderProvider, dictionaryServiceProvider);
  }

  public static EnterCodePresenter provideEnterCodeController(AppModule module,
      AppConfigHolder appConfigHolder, LocalizedStrings dictionaryService) {
    // A null from provideEnterCodeInteractor fails here with NullPointerException and this
    // message.
    return Preconditions.checkNotNull(module.provideEnterCodeInteractor(appConfigHolder, dictionaryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
