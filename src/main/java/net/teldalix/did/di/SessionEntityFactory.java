/*
 * Supplies a LogSink from AppModule.createDefaultCrypto. That method takes no arguments, so the
 * factory needs no providers, and each get() simply calls the module and rejects a null result
 * with NullPointerException.
 */
package net.teldalix.did.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.store.LogSink;

public final class SessionEntityFactory implements Factory<LogSink> {
  private final AppModule module;

  public SessionEntityFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LogSink get() {
    return provideSessionEntity(module);
  }

  public static SessionEntityFactory create(AppModule module) {
    return new SessionEntityFactory(module);
  }

  public static LogSink proxyProvideSessionEntity(AppModule instance) {
    return Preconditions.checkNotNull(instance.createDefaultCrypto(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Has nothing to resolve, so it forwards straight to proxyProvideSessionEntity.
   */
  public static LogSink provideSessionEntity(AppModule instance) {
    return proxyProvideSessionEntity(instance);
  }
}
