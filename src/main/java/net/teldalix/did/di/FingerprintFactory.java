package net.teldalix.did.di;

import android.content.Context;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.common.fingerprint.FingerprintLauncher;

/**
 * Supplies FingerprintLauncher through ServiceModule.provideFingerprintSensor. Each get() builds a
 * new FingerprintLauncherImpl for the Context the provider returns at that moment.
 */
public final class FingerprintFactory implements b_2<FingerprintLauncher> {
  private final ServiceModule securityModule;

  private final a_2<Context> contextProvider;

  public FingerprintFactory(ServiceModule securityModule, a_2<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public FingerprintLauncher get() {
    return proxyProvideFingerprint(securityModule, contextProvider);
  }

  public static FingerprintFactory create(ServiceModule securityModule,
      a_2<Context> contextProvider) {
    return new FingerprintFactory(securityModule, contextProvider);
  }

  public static FingerprintLauncher provideFingerprint(ServiceModule securityModule,
      Context context) {
    FingerprintLauncher launcher = securityModule.provideFingerprintSensor(context);
    // The launcher passes through d_2.a before it is returned.
    d_2.a(launcher, "Cannot return null from a non-@Nullable @Provides method");
    return launcher;
  }

  public static FingerprintLauncher proxyProvideFingerprint(ServiceModule securityModule,
      a_2<Context> context) {
    return provideFingerprint(securityModule, context.get());
  }
}
