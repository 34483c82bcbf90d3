package net.teldalix.did.di;

import android.content.Context;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.common.broadcast.BroadcastRegistry;

/**
 * The name says common service, but the product is a BroadcastRegistry from
 * AppModule.createAccountStore. ServiceModule.provideCommonService is a different method and
 * builds CommonAPI2.
 */
public final class CommonServiceFactory implements b_2<BroadcastRegistry> {
  private final AppModule securityModule;

  private final a_2<Context> contextProvider;

  public CommonServiceFactory(AppModule securityModule, a_2<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastRegistry get() {
    return proxyProvideCommonService(securityModule, contextProvider);
  }

  public static CommonServiceFactory create(AppModule securityModule,
      a_2<Context> contextProvider) {
    return new CommonServiceFactory(securityModule, contextProvider);
  }

  public static BroadcastRegistry provideCommonService(AppModule securityModule, Context context) {
    // The registry goes through d_2.a before any caller receives it.
    BroadcastRegistry registry = securityModule.createAccountStore(context);
    d_2.a(registry, "Cannot return null from a non-@Nullable @Provides method");
    return registry;
  }

  public static BroadcastRegistry proxyProvideCommonService(AppModule securityModule,
      a_2<Context> context) {
    return provideCommonService(securityModule, context.get());
  }
}
