/*
 * Supplies the PinLockChecker binding from SecureStorage. get() and the static provideInstance
 * both resolve the storage and call provideEventReader, which delegates to
 * module.provideAuthRepository. ApplicationControllerProvider and ApplicationProvider take a
 * Provider of PinLockChecker as input.
 */
package app.di.binding;

import pin.impl.PinLockChecker;
import storage.SecureStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventReaderProvider implements Factory<PinLockChecker> {
  private final AppModule module;

  private final Provider<SecureStorage> settingsProvider;

  public EventReaderProvider(AppModule module, Provider<SecureStorage> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PinLockChecker get() {
    // Storage is resolved on each call, before the module method runs.
    return provideEventReader(module, settingsProvider.get());
  }

  public static EventReaderProvider create(AppModule module,
      Provider<SecureStorage> settingsProvider) {
    return new EventReaderProvider(module, settingsProvider);
  }

  public static PinLockChecker provideEventReader(AppModule module, SecureStorage settings) {
    // A null checker from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAuthRepository(settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PinLockChecker provideInstance(AppModule module,
      Provider<SecureStorage> settingsProvider) {
    return provideEventReader(module, settingsProvider.get());
  }
}
