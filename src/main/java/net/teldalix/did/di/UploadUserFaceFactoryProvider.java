/*
 * Dagger factory that produces the UploadUserFaceFactory through
 * FaceAuthModule.createUploadUserFaceFactory. It resolves a CryptoService, a DeviceRecognition, a
 * FaceEncryptor, a LogSink and a FaceIdFilesProvider, and FaceIdClientFactory then takes the
 * result. Because FaceAuthModule creates a new converter per call, each factory it returns has its
 * own.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.encryption.FaceEncryptor;
import net.teldalix.did.face_auth.factories.UploadUserFaceFactory;
import net.teldalix.did.face_auth.files.FaceIdFilesProvider;
import net.teldalix.did.store.LogSink;

public final class UploadUserFaceFactoryProvider implements Factory<UploadUserFaceFactory> {
  @Override
  public UploadUserFaceFactory get() {
    // The providers run in the listed order, so the CryptoService is obtained before the
    // FaceEncryptor and files provider that the module combines with it.
    return provideUploadUserFaceFactory(module, encryptorProvider.get(), deviceRecognitionProvider.get(), faceEncryptorProvider.get(), loggerProvider.get(), faceIdFilesProvider.get());
  }

  private final FaceAuthModule module;

  private final Provider<CryptoService> encryptorProvider;

  private final Provider<DeviceRecognition> deviceRecognitionProvider;

  private final Provider<FaceEncryptor> faceEncryptorProvider;

  private final Provider<LogSink> loggerProvider;

  private final Provider<FaceIdFilesProvider> faceIdFilesProvider;

  public UploadUserFaceFactoryProvider(FaceAuthModule module, Provider<CryptoService> encryptorProvider, Provider<DeviceRecognition> deviceRecognitionProvider, Provider<FaceEncryptor> faceEncryptorProvider, Provider<LogSink> loggerProvider, Provider<FaceIdFilesProvider> faceIdFilesProvider) {
    this.module = module;
    this.encryptorProvider = encryptorProvider;
    this.deviceRecognitionProvider = deviceRecognitionProvider;
    this.faceEncryptorProvider = faceEncryptorProvider;
    this.loggerProvider = loggerProvider;
    this.faceIdFilesProvider = faceIdFilesProvider;
  }

  public static UploadUserFaceFactory provideUploadUserFaceFactory(FaceAuthModule instance, CryptoService encryptionService, DeviceRecognition deviceRecognition, FaceEncryptor faceEncryptor, LogSink loggerCrypto, FaceIdFilesProvider faceIdFilesProvider) {
    // The argument order matches createUploadUserFaceFactory exactly, and the method adds its own
    // JSON converter before building the result.
    UploadUserFaceFactory result = instance.createUploadUserFaceFactory(encryptionService, deviceRecognition, faceEncryptor, loggerCrypto, faceIdFilesProvider);
      // Throws a NullPointerException with this message if the module returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
