/*
 * Supplies the BroadcastRegistry that AppModule.createAccountStore builds from a Context. The
 * instance stores the module and a Context Provider. get() runs proxyProvideCommonService, which
 * asks the Provider for a Context and calls provideCommonService.
 * ServiceModule.provideAccountManager and provideCommonService both take this type.
 */
package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.broadcast.BroadcastRegistry;

public final class CommonServiceFactory implements Factory<BroadcastRegistry> {
  private final AppModule securityModule;

  /**
   * Asked on each get() rather than at construction, so creating the factory does not touch the
   * Context.
   */
  private final Provider<Context> contextProvider;

  public CommonServiceFactory(AppModule securityModule, Provider<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastRegistry get() {
    return proxyProvideCommonService(securityModule, contextProvider);
  }

  public static CommonServiceFactory create(AppModule securityModule,
      Provider<Context> contextProvider) {
    return new CommonServiceFactory(securityModule, contextProvider);
  }

  public static BroadcastRegistry provideCommonService(AppModule securityModule, Context context) {
    // The registry goes through Preconditions.checkNotNull before any caller receives it.
    BroadcastRegistry registry = securityModule.createAccountStore(context);
    // A null registry becomes a NullPointerException carrying this message.
    Preconditions.checkNotNull(registry, "Cannot return null from a non-@Nullable @Provides method");
    return registry;
  }

  public static BroadcastRegistry proxyProvideCommonService(AppModule securityModule,
      Provider<Context> context) {
    return provideCommonService(securityModule, context.get());
  }
}
