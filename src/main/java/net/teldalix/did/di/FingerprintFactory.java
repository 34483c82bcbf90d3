/*
 * Supplies FingerprintLauncher, the type QrControllerFactory and VeldeNorControllerFactory request
 * through Providers. Each get() resolves the Context Provider. provideFingerprint then asks
 * ServiceModule.provideFingerprintSensor, which constructs a new FingerprintLauncherImpl, so
 * repeated get() calls yield separate launchers.
 */
package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.fingerprint.FingerprintLauncher;

public final class FingerprintFactory implements Factory<FingerprintLauncher> {
  /**
   * Holds a ServiceModule, not an AppModule, despite the field name.
   */
  private final ServiceModule securityModule;

  private final Provider<Context> contextProvider;

  public FingerprintFactory(ServiceModule securityModule, Provider<Context> contextProvider) {
    this.securityModule = securityModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public FingerprintLauncher get() {
    return proxyProvideFingerprint(securityModule, contextProvider);
  }

  public static FingerprintFactory create(ServiceModule securityModule,
      Provider<Context> contextProvider) {
    return new FingerprintFactory(securityModule, contextProvider);
  }

  public static FingerprintLauncher provideFingerprint(ServiceModule securityModule,
      Context context) {
    FingerprintLauncher launcher = securityModule.provideFingerprintSensor(context);
    // The launcher passes through Preconditions.checkNotNull before it is returned.
    Preconditions.checkNotNull(launcher, "Cannot return null from a non-@Nullable @Provides method");
    return launcher;
  }

  public static FingerprintLauncher proxyProvideFingerprint(ServiceModule securityModule,
      Provider<Context> context) {
    // The Context Provider is asked here, at get() time, never in the constructor.
    return provideFingerprint(securityModule, context.get());
  }
}
