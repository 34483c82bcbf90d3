/*
 * Dagger factory for the OfflineController. get() resolves a Key and a DeviceRecognition and hands
 * both to AppModule.createOfflineController through the static provideOfflineController, which
 * rejects a null result with a NullPointerException.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.offline.controller.OfflineController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.Key;

import javax.inject.Provider;

public final class OfflineControllerProvider implements Factory<OfflineController> {
  @Override
  public OfflineController get() {
    // The key provider is called before the DeviceRecognition provider, and both values are passed
    // on unchanged. AppModule.createAesKey derives that Key type from a DeviceRecognition.
    return provideOfflineController(module, aesKeyProvider.get(), deviceRecognitionProvider.get());
  }

  private final AppModule module;

  private final Provider<Key> aesKeyProvider;

  private final Provider<DeviceRecognition> deviceRecognitionProvider;

  public OfflineControllerProvider(AppModule module, Provider<Key> aesKeyProvider, Provider<DeviceRecognition> deviceRecognitionProvider) {
    this.module = module;
    this.aesKeyProvider = aesKeyProvider;
    this.deviceRecognitionProvider = deviceRecognitionProvider;
  }

  public static OfflineController provideOfflineController(AppModule instance, Key aesKey, DeviceRecognition deviceRecognition) {
    OfflineController result = instance.createOfflineController(aesKey, deviceRecognition);
      // Throws a NullPointerException with this message when the module returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
