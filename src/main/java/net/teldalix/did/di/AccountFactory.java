/*
 * Supplies an AccountManager2 to Dagger by calling ServiceModule.provideAccountManager. The
 * constructor or create stores the module and six providers. Each get() call goes through
 * provideAccount, which resolves those providers in parameter order, and then through
 * proxyProvideAccount, which calls the module and rejects a null result. No result is cached, so
 * every get() runs the module method again with newly requested dependencies.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.crypto.CryptoService;

public final class AccountFactory implements Factory<AccountManager2> {
  /**
   * Stored as given with no null check, so a null module only shows up as a NullPointerException
   * at the first get().
   */
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CryptoService> cryptoServiceProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<DeviceRecognition> recognitionProvider;

  private final Provider<TokensController> tokensControllerProvider;

  private final Provider<BroadcastRegistry> broadcastRegistryProvider;

  public AccountFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<Persistence> persistenceProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<TokensController> tokensControllerProvider,
      Provider<BroadcastRegistry> broadcastRegistryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cryptoServiceProvider = cryptoServiceProvider;
    this.persistenceProvider = persistenceProvider;
    this.recognitionProvider = recognitionProvider;
    this.tokensControllerProvider = tokensControllerProvider;
    this.broadcastRegistryProvider = broadcastRegistryProvider;
  }

  /**
   * Passes the providers themselves rather than their values, so the dependencies are requested
   * now, on each call, and not when the factory is built.
   */
  @Override
  public AccountManager2 get() {
    return provideAccount(
        module,
        contextProvider,
        cryptoServiceProvider,
        persistenceProvider,
        recognitionProvider,
        tokensControllerProvider,
        broadcastRegistryProvider);
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order.
   */
  public static AccountFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<Persistence> persistenceProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<TokensController> tokensControllerProvider,
      Provider<BroadcastRegistry> broadcastRegistryProvider) {
    return new AccountFactory(
        module,
        contextProvider,
        cryptoServiceProvider,
        persistenceProvider,
        recognitionProvider,
        tokensControllerProvider,
        broadcastRegistryProvider);
  }

  /**
   * For callers that already hold instances instead of providers. The arguments are forwarded
   * without checks; only the module's return value is checked, and null throws
   * NullPointerException with the message below.
   */
  public static AccountManager2 proxyProvideAccount(
      ServiceModule instance,
      Context context,
      CryptoService cryptoService,
      Persistence persistence,
      DeviceRecognition recognition,
      TokensController tokensController,
      BroadcastRegistry broadcastRegistry) {
    return Preconditions.checkNotNull(instance.provideAccountManager(
            context,
            cryptoService,
            persistence,
            recognition,
            tokensController,
            broadcastRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates the get() calls left to right, so the Context is requested first and the
   * BroadcastRegistry last. If, for example, persistenceProvider.get() throws, the recognition,
   * tokens and broadcast providers are never asked.
   */
  public static AccountManager2 provideAccount(
      ServiceModule instance,
      Provider<Context> contextProvider,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<Persistence> persistenceProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<TokensController> tokensControllerProvider,
      Provider<BroadcastRegistry> broadcastRegistryProvider) {
    return proxyProvideAccount(
        instance,
        contextProvider.get(),
        cryptoServiceProvider.get(),
        persistenceProvider.get(),
        recognitionProvider.get(),
        tokensControllerProvider.get(),
        broadcastRegistryProvider.get());
  }
}
