/*
 * Supplies a CryptoService by calling AppModule.createEncryptor with a Context, a
 * DeviceRecognition, a FilesHandler and a java.security.Key. The four providers stay unresolved
 * until get(), which calls provideDeviceManager to resolve them. That method then calls
 * proxyProvideDeviceManager, which invokes the module and rejects a null result. Each get()
 * repeats the whole chain, so any sharing of instances has to come from the providers or the
 * module.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.legacy.files.FilesHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.crypto.CryptoService;

import java.security.Key;

public final class DeviceManagerFactory implements Factory<CryptoService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceRecognition> recognitionProvider;

  private final Provider<FilesHandler> filesHandlerProvider;

  /**
   * Supplies the Key that is handed last to createEncryptor; like the other providers, it is
   * resolved only when get() runs.
   */
  private final Provider<Key> keyProvider;

  public DeviceManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<FilesHandler> filesHandlerProvider,
      Provider<Key> keyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.recognitionProvider = recognitionProvider;
    this.filesHandlerProvider = filesHandlerProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public CryptoService get() {
    return provideDeviceManager(
        module, contextProvider, recognitionProvider, filesHandlerProvider, keyProvider);
  }

  public static DeviceManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<FilesHandler> filesHandlerProvider,
      Provider<Key> keyProvider) {
    return new DeviceManagerFactory(
        module, contextProvider, recognitionProvider, filesHandlerProvider, keyProvider);
  }

  /**
   * Entry point for callers that hold instances. The dependencies are forwarded unchecked in
   * createEncryptor's order, and only a null return throws NullPointerException.
   */
  public static CryptoService proxyProvideDeviceManager(
      AppModule instance,
      Context context,
      DeviceRecognition recognition,
      FilesHandler filesHandler,
      Key key) {
    return Preconditions.checkNotNull(instance.createEncryptor(context, recognition, filesHandler, key),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments are evaluated left to right, so the Context is resolved before the recognition, the
   * files handler and the key; an exception from one of them stops the rest.
   */
  public static CryptoService provideDeviceManager(
      AppModule instance,
      Provider<Context> contextProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<FilesHandler> filesHandlerProvider,
      Provider<Key> keyProvider) {
    return proxyProvideDeviceManager(
        instance, contextProvider.get(), recognitionProvider.get(), filesHandlerProvider.get(), keyProvider.get());
  }
}
