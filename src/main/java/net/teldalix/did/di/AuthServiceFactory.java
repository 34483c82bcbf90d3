/*
 * Supplies TransactionApi for injection. create() or the constructor stores an AppModule and a
 * ConnectionFactory Provider. Each get() runs proxyProvideAuthService, which asks the Provider for
 * a ConnectionFactory and hands it to provideAuthService. That method calls createAuthenticator
 * and rejects a null result.
 */
package net.teldalix.did.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.network.ConnectionFactory;

public final class AuthServiceFactory implements Factory<TransactionApi> {
  private final AppModule securityModule;

  /**
   * Holds the ConnectionFactory source despite its name; it is asked once per get(), never in the
   * constructor.
   */
  private final Provider<ConnectionFactory> localStoreProvider;

  public AuthServiceFactory(AppModule securityModule,
      Provider<ConnectionFactory> localStoreProvider) {
    this.securityModule = securityModule;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public TransactionApi get() {
    return proxyProvideAuthService(securityModule, localStoreProvider);
  }

  public static AuthServiceFactory create(AppModule securityModule,
      Provider<ConnectionFactory> localStoreProvider) {
    return new AuthServiceFactory(securityModule, localStoreProvider);
  }

  public static TransactionApi provideAuthService(AppModule securityModule,
      ConnectionFactory localStore) {
    TransactionApi transactionApi = securityModule.createAuthenticator(localStore);
    // Throws NullPointerException with this message if createAuthenticator returned null.
    Preconditions.checkNotNull(transactionApi, "Cannot return null from a non-@Nullable @Provides method");
    return transactionApi;
  }

  public static TransactionApi proxyProvideAuthService(AppModule securityModule,
      Provider<ConnectionFactory> localStore) {
    return provideAuthService(securityModule, localStore.get());
  }
}
