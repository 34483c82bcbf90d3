package net.teldalix.did.di;

import android.content.Context;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.device.DeviceInfoStore;

/**
 * Produces a DeviceInfoStore through AppModule.createDeviceInfo, despite the session name.
 * securityModule holds an AppModule here, not a ServiceModule.
 */
public final class DeviceSessionFactory implements b_2<DeviceInfoStore> {
  private final AppModule securityModule;

  private final a_2<Context> contextProvider;

  public DeviceSessionFactory(AppModule securityModule, a_2<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoStore get() {
    return proxyProvideDeviceSession(securityModule, contextProvider);
  }

  public static DeviceSessionFactory create(AppModule securityModule,
      a_2<Context> contextProvider) {
    return new DeviceSessionFactory(securityModule, contextProvider);
  }

  public static DeviceInfoStore provideDeviceSession(AppModule securityModule, Context context) {
    // The Context is obtained on every get(), and the store passes through d_2.a before it is
    // returned.
    DeviceInfoStore store = securityModule.createDeviceInfo(context);
    d_2.a(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public static DeviceInfoStore proxyProvideDeviceSession(AppModule securityModule,
      a_2<Context> context) {
    return provideDeviceSession(securityModule, context.get());
  }
}
