/*
 * Supplies a TaskFactory by calling AppModule.createRegistrationHandler with a MessageDisplay, a
 * ResponseCodeParser, a TransactionApi and a LogSink. The constructor or create stores the module
 * and four providers. get() hands them to provideSession, which resolves each one and passes the
 * values to proxyProvideSession; there the module is called, and a null return throws
 * NullPointerException. No result is cached, so each get() invokes the module again.
 */
package net.teldalix.did.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.store.MessageDisplay;
import net.teldalix.did.client.TransactionApi;

public final class SessionProviderFactory implements Factory<TaskFactory> {
  private final AppModule module;

  /**
   * Source of the MessageDisplay that becomes createRegistrationHandler's first argument.
   */
  private final Provider<MessageDisplay> sessionContextProvider;

  private final Provider<ResponseCodeParser> responseCodeParserProvider;

  private final Provider<TransactionApi> transactionApiProvider;

  private final Provider<LogSink> logSinkProvider;

  public SessionProviderFactory(
      AppModule module,
      Provider<MessageDisplay> sessionContextProvider,
      Provider<ResponseCodeParser> responseCodeParserProvider,
      Provider<TransactionApi> transactionApiProvider,
      Provider<LogSink> logSinkProvider) {
    this.module = module;
    this.sessionContextProvider = sessionContextProvider;
    this.responseCodeParserProvider = responseCodeParserProvider;
    this.transactionApiProvider = transactionApiProvider;
    this.logSinkProvider = logSinkProvider;
  }

  /**
   * Passes providers, not values, so all four dependencies are requested again on each call.
   */
  @Override
  public TaskFactory get() {
    return provideSession(
        module, sessionContextProvider, responseCodeParserProvider, transactionApiProvider, logSinkProvider);
  }

  public static SessionProviderFactory create(
      AppModule module,
      Provider<MessageDisplay> sessionContextProvider,
      Provider<ResponseCodeParser> responseCodeParserProvider,
      Provider<TransactionApi> transactionApiProvider,
      Provider<LogSink> logSinkProvider) {
    return new SessionProviderFactory(
        module, sessionContextProvider, responseCodeParserProvider, transactionApiProvider, logSinkProvider);
  }

  /**
   * For callers that hold instances; the arguments go to the module unchecked and in the same
   * order.
   */
  public static TaskFactory proxyProvideSession(
      AppModule instance,
      MessageDisplay sessionContext,
      ResponseCodeParser responseCodeParser,
      TransactionApi transactionApi,
      LogSink logSink) {
    return Preconditions.checkNotNull(
        instance.createRegistrationHandler(sessionContext, responseCodeParser, transactionApi, logSink),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Left-to-right evaluation requests the MessageDisplay first and the LogSink last. If the
   * ResponseCodeParser provider throws, the TransactionApi and LogSink providers are never called.
   */
  public static TaskFactory provideSession(
      AppModule instance,
      Provider<MessageDisplay> sessionContextProvider,
      Provider<ResponseCodeParser> responseCodeParserProvider,
      Provider<TransactionApi> transactionApiProvider,
      Provider<LogSink> logSinkProvider) {
    return proxyProvideSession(
        instance,
        sessionContextProvider.get(),
        responseCodeParserProvider.get(),
        transactionApiProvider.get(),
        logSinkProvider.get());
  }
}
