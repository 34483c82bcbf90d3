package net.teldalix.did.di;

import android.content.Context;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.network.ConnectionFactory;

/**
 * Despite its name, this factory produces a ConnectionFactory through AppModule.createStore.
 * AuthServiceFactory takes that same type as its input.
 */
public final class LocalStoreFactory implements b_2<ConnectionFactory> {
  private final AppModule securityModule;

  private final a_2<Context> contextProvider;

  public LocalStoreFactory(AppModule securityModule, a_2<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionFactory get() {
    return proxyProvideLocalStore(securityModule, contextProvider);
  }

  public static LocalStoreFactory create(AppModule securityModule,
      a_2<Context> contextProvider) {
    return new LocalStoreFactory(securityModule, contextProvider);
  }

  public static ConnectionFactory provideLocalStore(AppModule securityModule, Context context) {
    // The Context comes from the provider on each get(), so createStore receives whatever the
    // provider returns at that moment.
    ConnectionFactory store = securityModule.createStore(context);
    d_2.a(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public static ConnectionFactory proxyProvideLocalStore(AppModule securityModule,
      a_2<Context> context) {
    return provideLocalStore(securityModule, context.get());
  }
}
