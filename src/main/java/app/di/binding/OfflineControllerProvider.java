/*
 * Supplies an OfflineAuthPresenter. get() resolves LocalizedStrings and passes it to the static
 * provideOfflineController, which calls module.provideOfflinePresenter and throws on a null
 * result. The constructor and create only store the module and provider, so resolution waits for
 * get().
 */
package app.di.binding;

import localization.LocalizedStrings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.offline.OfflineAuthPresenter;

public final class OfflineControllerProvider implements Factory<OfflineAuthPresenter> {
  private final AppModule module;

  private final Provider<LocalizedStrings> dictionaryServiceProvider;

  public OfflineControllerProvider(AppModule module,
      Provider<LocalizedStrings> dictionaryServiceProvider) {
    this.module = module;
    this.dictionaryServiceProvider = dictionaryServiceProvider;
  }

  @Override
  public OfflineAuthPresenter get() {
    // The strings provider is queried on every call; this class caches nothing.
    return provideOfflineController(module, dictionaryServiceProvider.get());
  }

  public static OfflineControllerProvider create(AppModule module,
      Provider<LocalizedStrings> dictionaryServiceProvider) {
    return new OfflineControllerProvider(module, dictionaryServiceProvider);
  }

  public static OfflineAuthPresenter provideOfflineController(AppModule module,
      LocalizedStrings dictionaryService) {
    // A null presenter from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideOfflinePresenter(dictionaryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
