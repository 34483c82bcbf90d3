/*
 * Provides a java.security.Key by having the AppModule build it from a DeviceRecognition obtained
 * through a provider. The get, provideInstance and proxyProvideKey methods form one chain, each
 * delegating to the next.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.Key;

import javax.inject.Provider;

public final class KeyFactory2 implements Factory<Key> {
  private final AppModule module;

  private final Provider<DeviceRecognition> deviceRecognitionProvider;

  public KeyFactory2(AppModule module, Provider<DeviceRecognition> deviceRecognitionProvider) {
    this.module = module;
    this.deviceRecognitionProvider = deviceRecognitionProvider;
  }

  @Override
  public Key get() {
    return provideInstance(module, deviceRecognitionProvider);
  }

  public static Key provideInstance(AppModule module, Provider<DeviceRecognition> deviceRecognitionProvider) {
    // The DeviceRecognition is fetched here, only when a key is requested, not when the factory is
    // constructed.
    return proxyProvideKey(module, deviceRecognitionProvider.get());
  }

  public static KeyFactory2 create(AppModule module, Provider<DeviceRecognition> deviceRecognitionProvider) {
    return new KeyFactory2(module, deviceRecognitionProvider);
  }

  /** Proxies {@link AppModule#createAesKey(DeviceRecognition)}. */
  public static Key proxyProvideKey(AppModule instance, DeviceRecognition deviceRecognition) {
    // A null key from createAesKey triggers a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.createAesKey(deviceRecognition),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
