package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.qr.QrController;
import net.teldalix.did.client.TransactionApi;

/**
 * Supplies QrController through ServiceModule.provideQrController, which builds a new
 * QrControllerImpl on every get(). sessionProvider carries a TransactionApi and mixinProvider a
 * TaskFactory, whatever their names suggest.
 */
public final class QrControllerFactory implements b_2<QrController> {
  private final ServiceModule serviceModule;

  private final a_2<Context> contextProvider;

  private final a_2<CryptoService> configProvider;

  private final a_2<Persistence> persistenceProvider;

  private final a_2<TransactionApi> sessionProvider;

  private final a_2<FingerprintLauncher> fingerprintProvider;

  private final a_2<TaskFactory> mixinProvider;

  public QrControllerFactory(ServiceModule serviceModule, a_2<Context> contextProvider,
      a_2<CryptoService> configProvider,
      a_2<Persistence> persistenceProvider,
      a_2<TransactionApi> sessionProvider,
      a_2<FingerprintLauncher> fingerprintProvider,
      a_2<TaskFactory> mixinProvider) {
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
    // Providers are queried on each call, not when the factory is constructed.
    return proxyProvideQrController(serviceModule, contextProvider, configProvider, persistenceProvider, sessionProvider, fingerprintProvider, mixinProvider);
  }

  public static QrControllerFactory create(ServiceModule serviceModule,
      a_2<Context> contextProvider, a_2<CryptoService> configProvider,
      a_2<Persistence> persistenceProvider,
      a_2<TransactionApi> sessionProvider,
      a_2<FingerprintLauncher> fingerprintProvider,
      a_2<TaskFactory> mixinProvider) {
    return new QrControllerFactory(serviceModule, contextProvider, configProvider, persistenceProvider, sessionProvider, fingerprintProvider, mixinProvider);
  }

  public static QrController provideQrController(ServiceModule serviceModule, Context context,
      CryptoService config, Persistence persistence, TransactionApi session,
      FingerprintLauncher fingerprintSensor, TaskFactory mixin) {
    QrController controller = serviceModule.provideQrController(context, config, persistence, session, fingerprintSensor, mixin);
    // This is the same d_2.a check the other factories use. Keep it between the module call and
    // the return.
    d_2.a(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

  public static QrController proxyProvideQrController(ServiceModule serviceModule,
      a_2<Context> context, a_2<CryptoService> config,
      a_2<Persistence> persistence, a_2<TransactionApi> session,
      a_2<FingerprintLauncher> fingerprintSensor, a_2<TaskFactory> mixin) {
    // Parameter types are all distinct, so a mistake in argument order shows up as a compile
    // error.
    return provideQrController(serviceModule, context.get(), config.get(), persistence.get(), session.get(), fingerprintSensor.get(), mixin.get());
  }
}
