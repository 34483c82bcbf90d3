/*
 * Builds a DeviceRecognition on each get call by pulling a Context and a Persistence from their
 * providers and passing both to the AppModule's createDeviceRecognition. The static methods run
 * the same build without a factory instance, and a null from the module ends in an exception.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceRecognitionFactory2 implements Factory<DeviceRecognition> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Persistence> persistenceProvider;

  public DeviceRecognitionFactory2(AppModule module, Provider<Context> contextProvider,
      Provider<Persistence> persistenceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public DeviceRecognition get() {
    return provideInstance(module, contextProvider, persistenceProvider);
  }

  public static DeviceRecognition provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<Persistence> persistenceProvider) {
    // Both providers are resolved here, context first, so each get receives whatever instances
    // those providers hand out at that moment.
    return proxyProvideDeviceRecognition(module, contextProvider.get(), persistenceProvider.get());
  }

  public static DeviceRecognitionFactory2 create(AppModule module,
      Provider<Context> contextProvider, Provider<Persistence> persistenceProvider) {
    return new DeviceRecognitionFactory2(module, contextProvider, persistenceProvider);
  }

  /** Proxies {@link AppModule#createDeviceRecognition(Context, Persistence)}. */
  public static DeviceRecognition proxyProvideDeviceRecognition(AppModule instance, Context context,
      Persistence persistence) {
    // A null DeviceRecognition from the module is not passed on; checkNotNull throws with the
    // message below.
    return Preconditions.checkNotNull(instance.createDeviceRecognition(context, persistence),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
