/*
 * Supplies a QrAuthenticationModel. get() resolves a DetectID and passes it, with the AppModule,
 * to the static provideQrAuth, which calls module.provideQrAuthenticationInteractor.
 */
package app.di.binding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationModel;
import net.teldalix.did.DetectID;

public final class QrAuthProvider implements Factory<QrAuthenticationModel> {
  private final AppModule module;

  private final Provider<DetectID> factorsServiceProvider;

  public QrAuthProvider(AppModule module, Provider<DetectID> factorsServiceProvider) {
    this.module = module;
    this.factorsServiceProvider = factorsServiceProvider;
  }

  @Override
  public QrAuthenticationModel get() {
    // Resolves the DetectID anew on every call before building the model.
    return provideQrAuth(module, factorsServiceProvider.get());
  }

  public static QrAuthProvider create(AppModule module,
      Provider<DetectID> factorsServiceProvider) {
    return new QrAuthProvider(module, factorsServiceProvider);
  }

  public static QrAuthenticationModel provideQrAuth(AppModule module, DetectID factorsService) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive a null model.
    return Preconditions.checkNotNull(module.provideQrAuthenticationInteractor(factorsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
