package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.store.MessageDisplay;

/**
 * Produces a MessageDisplay through AppModule.createDeviceInfo, despite the session name.
 * securityModule holds an AppModule here, not a ServiceModule.
 */
public final class DeviceSessionFactory implements Factory<MessageDisplay> {
  private final AppModule securityModule;

  private final Provider<Context> contextProvider;

  public DeviceSessionFactory(AppModule securityModule, Provider<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageDisplay get() {
    return proxyProvideDeviceSession(securityModule, contextProvider);
  }

  public static DeviceSessionFactory create(AppModule securityModule,
      Provider<Context> contextProvider) {
    return new DeviceSessionFactory(securityModule, contextProvider);
  }

  public static MessageDisplay provideDeviceSession(AppModule securityModule, Context context) {
    // The Context is obtained on every get(), and the store passes through Preconditions.checkNotNull before it is
    // returned.
    MessageDisplay store = securityModule.createDeviceInfo(context);
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public static MessageDisplay proxyProvideDeviceSession(AppModule securityModule,
      Provider<Context> context) {
    return provideDeviceSession(securityModule, context.get());
  }
}
