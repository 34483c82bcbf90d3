/*
 * Derives an Encryptor binding from a DetectID. get() and the static provideInstance resolve the
 * DetectID and call provideDetectStore, which hands it to module.provideDeviceId and rejects a
 * null result.
 */
package app.di.binding;

import crypto.Encryptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.did.DetectID;

public final class DetectStoreProvider implements Factory<Encryptor> {
  private final AppModule module;

  private final Provider<DetectID> detectIdProvider;

  public DetectStoreProvider(AppModule module, Provider<DetectID> detectIdProvider) {
    this.module = module;
    this.detectIdProvider = detectIdProvider;
  }

  @Override
  public Encryptor get() {
    // The DetectID is resolved from its provider on every call, before the module method runs.
    return provideDetectStore(module, detectIdProvider.get());
  }

  public static DetectStoreProvider create(AppModule module,
      Provider<DetectID> detectIdProvider) {
    return new DetectStoreProvider(module, detectIdProvider);
  }

  public static Encryptor provideDetectStore(AppModule module, DetectID detectId) {
    // Throws NullPointerException with this message if provideDeviceId returns null.
    return Preconditions.checkNotNull(module.provideDeviceId(detectId), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Encryptor provideInstance(AppModule module,
      Provider<DetectID> detectIdProvider) {
    return provideDetectStore(module, detectIdProvider.get());
  }
}
