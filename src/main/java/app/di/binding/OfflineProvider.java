/*
 * Supplies an OfflineAuthModel from a DetectID. get() resolves the DetectID and passes it to the
 * static provideOffline, which calls module.provideOfflineInteractor. The instance stores only the
 * module and provider.
 */
package app.di.binding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.offline.OfflineAuthModel;
import net.teldalix.did.DetectID;

public final class OfflineProvider implements Factory<OfflineAuthModel> {
  private final AppModule module;

  private final Provider<DetectID> factorsServiceProvider;

  public OfflineProvider(AppModule module, Provider<DetectID> factorsServiceProvider) {
    this.module = module;
    this.factorsServiceProvider = factorsServiceProvider;
  }

  @Override
  public OfflineAuthModel get() {
    // A new provider lookup happens per call; this class caches nothing.
    return provideOffline(module, factorsServiceProvider.get());
  }

  public static OfflineProvider create(AppModule module,
      Provider<DetectID> factorsServiceProvider) {
    return new OfflineProvider(module, factorsServiceProvider);
  }

  public static OfflineAuthModel provideOffline(AppModule module, DetectID factorsService) {
    // If provideOfflineInteractor returns null, NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(module.provideOfflineInteractor(factorsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
