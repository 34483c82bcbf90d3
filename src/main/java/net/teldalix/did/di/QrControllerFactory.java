/*
 * Supplies QrController for injection. The instance stores a ServiceModule and six Providers, and
 * get() hands them to proxyProvideQrController. That method resolves each Provider and calls
 * provideQrController, which calls ServiceModule.provideQrController and rejects null. Through
 * ServiceModule the six objects go into a new QrControllerImpl in the order they are listed here.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.qr.QrController;
import net.teldalix.did.client.TransactionApi;

public final class QrControllerFactory implements Factory<QrController> {
  private final ServiceModule serviceModule;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the CryptoService, despite its name; it reaches QrControllerImpl as the config
   * argument.
   */
  private final Provider<CryptoService> configProvider;

  private final Provider<Persistence> persistenceProvider;

  /**
   * Supplies the TransactionApi, the type AuthServiceFactory builds, passed on as session.
   */
  private final Provider<TransactionApi> sessionProvider;

  /**
   * Supplies FingerprintLauncher, the type FingerprintFactory builds.
   */
  private final Provider<FingerprintLauncher> fingerprintProvider;

  /**
   * Supplies the TaskFactory, passed on as mixin.
   */
  private final Provider<TaskFactory> mixinProvider;

  public QrControllerFactory(ServiceModule serviceModule, Provider<Context> contextProvider,
      Provider<CryptoService> configProvider,
      Provider<Persistence> persistenceProvider,
      Provider<TransactionApi> sessionProvider,
      Provider<FingerprintLauncher> fingerprintProvider,
      Provider<TaskFactory> mixinProvider) {
    // The constructor only stores references; no Provider is asked until get().
    this.serviceModule = serviceModule;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.persistenceProvider = persistenceProvider;
    this.sessionProvider = sessionProvider;
    this.fingerprintProvider = fingerprintProvider;
    this.mixinProvider = mixinProvider;
  }

  @Override
  public QrController get() {
    return proxyProvideQrController(serviceModule, contextProvider, configProvider, persistenceProvider, sessionProvider, fingerprintProvider, mixinProvider);
  }

  public static QrControllerFactory create(ServiceModule serviceModule,
      Provider<Context> contextProvider, Provider<CryptoService> configProvider,
      Provider<Persistence> persistenceProvider,
      Provider<TransactionApi> sessionProvider,
      Provider<FingerprintLauncher> fingerprintProvider,
      Provider<TaskFactory> mixinProvider) {
    return new QrControllerFactory(serviceModule, contextProvider, configProvider, persistenceProvider, sessionProvider, fingerprintProvider, mixinProvider);
  }

  /**
   * Static path for callers that already hold all six objects; it skips the Providers.
   */
  public static QrController provideQrController(ServiceModule serviceModule, Context context,
      CryptoService config, Persistence persistence, TransactionApi session,
      FingerprintLauncher fingerprintSensor, TaskFactory mixin) {
    QrController controller = serviceModule.provideQrController(context, config, persistence, session, fingerprintSensor, mixin);
    // This is the same Preconditions.checkNotNull check the other factories use. Keep it between the module call and
    // the return.
    Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

  public static QrController proxyProvideQrController(ServiceModule serviceModule,
      Provider<Context> context, Provider<CryptoService> config,
      Provider<Persistence> persistence, Provider<TransactionApi> session,
      Provider<FingerprintLauncher> fingerprintSensor, Provider<TaskFactory> mixin) {
    // Java evaluates these arguments left to right, so Providers are asked in the order context,
    // config, persistence, session, fingerprintSensor, mixin. If, say, session.get() throws,
    // fingerprintSensor and mixin are never asked and no controller is built.
    return provideQrController(serviceModule, context.get(), config.get(), persistence.get(), session.get(), fingerprintSensor.get(), mixin.get());
  }
}
