/*
 * Supplies a ResponseCodeParser by calling AppModule.createSessionHandler with a LogSink taken
 * from the stored provider; get() resolves that provider on every call, and a null result from the
 * module throws NullPointerException.
 */
package net.teldalix.did.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.store.LogSink;

public final class AuthSessionFactory implements Factory<ResponseCodeParser> {
  private final AppModule module;

  private final Provider<LogSink> logSinkProvider;

  public AuthSessionFactory(AppModule module, Provider<LogSink> logSinkProvider) {
    this.module = module;
    this.logSinkProvider = logSinkProvider;
  }

  @Override
  public ResponseCodeParser get() {
    return provideAuthSession(module, logSinkProvider);
  }

  public static AuthSessionFactory create(
      AppModule module, Provider<LogSink> logSinkProvider) {
    return new AuthSessionFactory(module, logSinkProvider);
  }

  /**
   * Takes an already-resolved LogSink; the logSink argument itself is passed through without a
   * null check.
   */
  public static ResponseCodeParser proxyProvideAuthSession(AppModule instance, LogSink logSink) {
    return Preconditions.checkNotNull(instance.createSessionHandler(logSink),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider is asked once per call, just before the module method runs.
   */
  public static ResponseCodeParser provideAuthSession(AppModule instance, Provider<LogSink> logSinkProvider) {
    return proxyProvideAuthSession(instance, logSinkProvider.get());
  }
}
