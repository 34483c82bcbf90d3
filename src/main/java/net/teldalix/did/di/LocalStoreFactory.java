/*
 * Supplies ConnectionFactory, the type AuthServiceFactory requests through its Provider, built by
 * AppModule.createStore from a Context. get() goes through proxyProvideLocalStore, which resolves
 * the Context Provider. provideLocalStore then calls the module and rejects null.
 */
package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.network.ConnectionFactory;

public final class LocalStoreFactory implements Factory<ConnectionFactory> {
  private final AppModule securityModule;

  /**
   * Asked once per get(); the constructor only stores it.
   */
  private final Provider<Context> contextProvider;

  public LocalStoreFactory(AppModule securityModule, Provider<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionFactory get() {
    return proxyProvideLocalStore(securityModule, contextProvider);
  }

  public static LocalStoreFactory create(AppModule securityModule,
      Provider<Context> contextProvider) {
    return new LocalStoreFactory(securityModule, contextProvider);
  }

  public static ConnectionFactory provideLocalStore(AppModule securityModule, Context context) {
    ConnectionFactory store = securityModule.createStore(context);
    // A null store throws NullPointerException with this message.
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public static ConnectionFactory proxyProvideLocalStore(AppModule securityModule,
      Provider<Context> context) {
    return provideLocalStore(securityModule, context.get());
  }
}
