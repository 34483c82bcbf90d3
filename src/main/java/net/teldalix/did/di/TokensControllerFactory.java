/*
 * Supplies a TokensController from ServiceModule.provideTokensController, built from a
 * Persistence, a CryptoService and a DeviceRecognition. The three providers are stored at
 * construction and resolved only inside get(), through provideTokensController. That method then
 * calls proxyProvideTokensController, which invokes the module and rejects a null result with
 * NullPointerException.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.crypto.CryptoService;

public final class TokensControllerFactory implements Factory<TokensController> {
  /**
   * The module is stored as given; a null module shows up only as a NullPointerException on the
   * first get().
   */
  private final ServiceModule module;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<CryptoService> cryptoServiceProvider;

  private final Provider<DeviceRecognition> recognitionProvider;

  public TokensControllerFactory(
      ServiceModule module,
      Provider<Persistence> persistenceProvider,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<DeviceRecognition> recognitionProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
    this.cryptoServiceProvider = cryptoServiceProvider;
    this.recognitionProvider = recognitionProvider;
  }

  /**
   * Each call repeats the resolution and the module call; no instance is kept between calls.
   */
  @Override
  public TokensController get() {
    return provideTokensController(
        module, persistenceProvider, cryptoServiceProvider, recognitionProvider);
  }

  public static TokensControllerFactory create(
      ServiceModule module,
      Provider<Persistence> persistenceProvider,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<DeviceRecognition> recognitionProvider) {
    return new TokensControllerFactory(
        module, persistenceProvider, cryptoServiceProvider, recognitionProvider);
  }

  /**
   * The parameter order here matches the module method. Each argument has a distinct type, so a
   * swapped call does not compile.
   */
  public static TokensController proxyProvideTokensController(
      ServiceModule instance,
      Persistence persistence,
      CryptoService crypto,
      DeviceRecognition recognition) {
    return Preconditions.checkNotNull(instance.provideTokensController(persistence, crypto, recognition),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Persistence is requested first, then CryptoService, then DeviceRecognition; a failure in one
   * provider leaves the later ones unrequested.
   */
  public static TokensController provideTokensController(
      ServiceModule instance,
      Provider<Persistence> persistenceProvider,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<DeviceRecognition> recognitionProvider) {
    return proxyProvideTokensController(
        instance, persistenceProvider.get(), cryptoServiceProvider.get(), recognitionProvider.get());
  }
}
