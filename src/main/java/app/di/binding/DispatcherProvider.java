/*
 * Supplies a PinFlow with no injected inputs. get() delegates to provideDispatcher, which calls
 * module.provideCryptoProvider on each call.
 */
package app.di.binding;

import pin.PinFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherProvider implements Factory<PinFlow> {
  private final AppModule module;

  public DispatcherProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public PinFlow get() {
    return provideDispatcher(module);
  }

  public static DispatcherProvider create(AppModule module) {
    return new DispatcherProvider(module);
  }

  public static PinFlow provideDispatcher(AppModule module) {
    // A null PinFlow from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCryptoProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
