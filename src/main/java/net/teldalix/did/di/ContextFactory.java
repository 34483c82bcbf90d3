/*
 * Supplies a Context through Dagger's Factory interface by asking the held AppModule for one on
 * each get call, and a null result is rejected rather than returned.
 */
package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvideContext(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  /** Proxies {@link AppModule#getContext()}. */
  public static Context proxyProvideContext(AppModule instance) {
    // checkNotNull throws a NullPointerException carrying this message if the module yields null.
    return Preconditions.checkNotNull(instance.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
