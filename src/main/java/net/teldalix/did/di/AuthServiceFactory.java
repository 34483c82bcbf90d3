package net.teldalix.did.di;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.network.ConnectionFactory;

/**
 * Produces TransactionApi through AppModule.createAuthenticator, using the ConnectionFactory type
 * that LocalStoreFactory supplies.
 */
public final class AuthServiceFactory implements b_2<TransactionApi> {
  private final AppModule securityModule;

  private final a_2<ConnectionFactory> localStoreProvider;

  public AuthServiceFactory(AppModule securityModule,
      a_2<ConnectionFactory> localStoreProvider) {
    this.securityModule = securityModule;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public TransactionApi get() {
    return proxyProvideAuthService(securityModule, localStoreProvider);
  }

  public static AuthServiceFactory create(AppModule securityModule,
      a_2<ConnectionFactory> localStoreProvider) {
    return new AuthServiceFactory(securityModule, localStoreProvider);
  }

  public static TransactionApi provideAuthService(AppModule securityModule,
      ConnectionFactory localStore) {
    TransactionApi transactionApi = securityModule.createAuthenticator(localStore);
    d_2.a(transactionApi, "Cannot return null from a non-@Nullable @Provides method");
    return transactionApi;
  }

  public static TransactionApi proxyProvideAuthService(AppModule securityModule,
      a_2<ConnectionFactory> localStore) {
    // localStore.get() runs on every call, before createAuthenticator, so each TransactionApi is
    // built with whatever ConnectionFactory the provider returns at that moment.
    return provideAuthService(securityModule, localStore.get());
  }
}
