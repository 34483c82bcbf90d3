/*
 * Supplies a PinPresenter from SecureStorage. get() resolves the storage and passes it to the
 * static provideRouter, which calls module.providePinPresenter.
 */
package app.di.binding;

import pin.PinPresenter;
import storage.SecureStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RouterProvider implements Factory<PinPresenter> {
  private final AppModule module;

  private final Provider<SecureStorage> resourcesProvider;

  public RouterProvider(AppModule module, Provider<SecureStorage> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PinPresenter get() {
    // The storage provider is called on every get(); no presenter is kept here.
    return provideRouter(module, resourcesProvider.get());
  }

  public static RouterProvider create(AppModule module,
      Provider<SecureStorage> resourcesProvider) {
    return new RouterProvider(module, resourcesProvider);
  }

  public static PinPresenter provideRouter(AppModule module, SecureStorage resources) {
    // A null presenter from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePinPresenter(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
