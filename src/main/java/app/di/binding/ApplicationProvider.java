/*
 * Builds a ValidationAvailability from three injected inputs. get() resolves a Context, a
 * SecureStorage and a PinLockChecker in that argument order. It passes them, with the AppModule,
 * to the static provideApplication, which delegates to module.provideAppInitializer. The
 * constructor and create only store the module and providers, so nothing is resolved until get()
 * runs.
 */
package app.di.binding;

import android.content.Context;

import pin.impl.PinLockChecker;
import storage.SecureStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.application.ValidationAvailability;

public final class ApplicationProvider implements Factory<ValidationAvailability> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SecureStorage> settingsProvider;

  private final Provider<PinLockChecker> eventReaderProvider;

  public ApplicationProvider(AppModule module, Provider<Context> contextProvider,
      Provider<SecureStorage> settingsProvider, Provider<PinLockChecker> eventReaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.eventReaderProvider = eventReaderProvider;
  }

  @Override
  public ValidationAvailability get() {
    // All three providers are called on each get(), so nothing is cached here.
    return provideApplication(module, contextProvider.get(), settingsProvider.get(), eventReaderProvider.get());
  }

  public static ApplicationProvider create(AppModule module,
      Provider<Context> contextProvider, Provider<SecureStorage> settingsProvider,
      Provider<PinLockChecker> eventReaderProvider) {
    return new ApplicationProvider(module, contextProvider, settingsProvider, eventReaderProvider);
  }

  public static ValidationAvailability provideApplication(AppModule module, Context context,
      SecureStorage settings, PinLockChecker eventReader) {
    // A null from provideAppInitializer becomes a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(module.provideAppInitializer(context, settings, eventReader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
