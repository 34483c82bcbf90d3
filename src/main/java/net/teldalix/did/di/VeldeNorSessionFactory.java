/*
 * Wires six dependencies into AppModule.createVeldeNorHandler: CryptoService, DeviceRecognition,
 * Persistence, AccountManager2, LogSink and TaskFactory, in that order. Control runs from get() to
 * provideVeldeNorSession, which turns each provider into a value, and then to
 * proxyProvideVeldeNorSession, which calls the module and checks its result. The factory holds
 * only final references set in the constructor and caches nothing, so every get() repeats the
 * module call with newly requested dependencies.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.push_auth.impl.PushRequestService;

/**
 * Supplies PushRequestService from AppModule.createVeldeNorHandler with six dependencies. All are
 * held as providers, so none is resolved until get() runs.
 */
public final class VeldeNorSessionFactory implements Factory<PushRequestService> {
  /**
   * Never null-checked here, so a null module throws NullPointerException when get() first calls
   * createVeldeNorHandler.
   */
  private final AppModule module;

  private final Provider<CryptoService> cryptoServiceProvider;

  private final Provider<DeviceRecognition> recognitionProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<AccountManager2> accountManagerProvider;

  private final Provider<LogSink> logSinkProvider;

  private final Provider<TaskFactory> taskFactoryProvider;

  public VeldeNorSessionFactory(
      AppModule module,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<Persistence> persistenceProvider,
      Provider<AccountManager2> accountManagerProvider,
      Provider<LogSink> logSinkProvider,
      Provider<TaskFactory> taskFactoryProvider) {
    this.module = module;
    this.cryptoServiceProvider = cryptoServiceProvider;
    this.recognitionProvider = recognitionProvider;
    this.persistenceProvider = persistenceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.logSinkProvider = logSinkProvider;
    this.taskFactoryProvider = taskFactoryProvider;
  }

  /**
   * Forwards the providers themselves, so resolution and the module call happen together on every
   * call.
   */
  @Override
  public PushRequestService get() {
    return provideVeldeNorSession(
        module,
        cryptoServiceProvider,
        recognitionProvider,
        persistenceProvider,
        accountManagerProvider,
        logSinkProvider,
        taskFactoryProvider);
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order.
   */
  public static VeldeNorSessionFactory create(
      AppModule module,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<Persistence> persistenceProvider,
      Provider<AccountManager2> accountManagerProvider,
      Provider<LogSink> logSinkProvider,
      Provider<TaskFactory> taskFactoryProvider) {
    return new VeldeNorSessionFactory(
        module,
        cryptoServiceProvider,
        recognitionProvider,
        persistenceProvider,
        accountManagerProvider,
        logSinkProvider,
        taskFactoryProvider);
  }

  /**
   * Parameter order follows createVeldeNorHandler, and every parameter type differs, so a
   * reordering fails to compile. Arguments are not null-checked, and a null result throws
   * NullPointerException.
   */
  public static PushRequestService proxyProvideVeldeNorSession(
      AppModule instance,
      CryptoService cryptoService,
      DeviceRecognition recognition,
      Persistence persistence,
      AccountManager2 accountManager2,
      LogSink logSink,
      TaskFactory taskFactory) {
    return Preconditions.checkNotNull(instance.createVeldeNorHandler(
            cryptoService,
            recognition,
            persistence,
            accountManager2,
            logSink,
            taskFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes providers rather than values, so callers that only have providers can get one result
   * without building the factory.
   */
  public static PushRequestService provideVeldeNorSession(
      AppModule instance,
      Provider<CryptoService> cryptoServiceProvider,
      Provider<DeviceRecognition> recognitionProvider,
      Provider<Persistence> persistenceProvider,
      Provider<AccountManager2> accountManagerProvider,
      Provider<LogSink> logSinkProvider,
      Provider<TaskFactory> taskFactoryProvider) {
    // Each provider is asked exactly once, left to right: CryptoService first, TaskFactory last.
    // If, for example, the Persistence provider throws, the AccountManager2, LogSink and
    // TaskFactory providers are never asked, and the module is not called.
    return proxyProvideVeldeNorSession(
        instance,
        cryptoServiceProvider.get(),
        recognitionProvider.get(),
        persistenceProvider.get(),
        accountManagerProvider.get(),
        logSinkProvider.get(),
        taskFactoryProvider.get());
  }
}
