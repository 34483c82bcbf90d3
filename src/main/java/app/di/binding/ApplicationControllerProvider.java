/*
 * Builds a ValidationPresenter for injection. get() pulls a PinLockChecker from its provider and
 * passes it, with the AppModule, to the static provideApplicationController, which calls
 * module.provideAppNavigator.
 */
package app.di.binding;

import pin.impl.PinLockChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.application.ValidationPresenter;

public final class ApplicationControllerProvider implements Factory<ValidationPresenter> {
  private final AppModule module;

  private final Provider<PinLockChecker> eventReaderProvider;

  public ApplicationControllerProvider(AppModule module,
      Provider<PinLockChecker> eventReaderProvider) {
    this.module = module;
    this.eventReaderProvider = eventReaderProvider;
  }

  @Override
  public ValidationPresenter get() {
    // The checker is fetched on every call, so each get() asks the provider again and returns
    // whatever the module builds from it.
    return provideApplicationController(module, eventReaderProvider.get());
  }

  public static ApplicationControllerProvider create(AppModule module,
      Provider<PinLockChecker> eventReaderProvider) {
    return new ApplicationControllerProvider(module, eventReaderProvider);
  }

  public static ValidationPresenter provideApplicationController(AppModule module,
      PinLockChecker eventReader) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.provideAppNavigator(eventReader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
