package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import f.d.b_2;
import f.d.d_2;

import h.a.a_2;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.PushNotificationManager;
import net.teldalix.did.push_auth.impl.PushRequestService;

/**
 * Supplies VeldeNorController through ServiceModule.provideVeldeNorController. Every get() builds
 * a new VeldeNorControllerImpl, so nothing here is cached or shared between calls.
 */
public final class VeldeNorControllerFactory implements b_2<VeldeNorController> {
  private final ServiceModule serviceModule;

  private final a_2<Context> contextProvider;

  private final a_2<CryptoService> configProvider;

  private final a_2<AccountManager2> accountProvider;

  private final a_2<Persistence> persistenceProvider;

  private final a_2<PushNotificationManager> veldeNorDepsProvider;

  private final a_2<PushRequestService> veldeNorExtrasProvider;

  private final a_2<FingerprintLauncher> fingerprintProvider;

  /**
   * Field names do not match their types: configProvider holds CryptoService, veldeNorDepsProvider
   * holds PushNotificationManager, and veldeNorExtrasProvider holds PushRequestService. Go by the
   * type when wiring.
   */
  public VeldeNorControllerFactory(ServiceModule serviceModule,
      a_2<Context> contextProvider, a_2<CryptoService> configProvider,
      a_2<AccountManager2> accountProvider,
      a_2<Persistence> persistenceProvider,
      a_2<PushNotificationManager> veldeNorDepsProvider,
      a_2<PushRequestService> veldeNorExtrasProvider,
      a_2<FingerprintLauncher> fingerprintProvider) {
    this.serviceModule = serviceModule;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.accountProvider = accountProvider;
    this.persistenceProvider = persistenceProvider;
    this.veldeNorDepsProvider = veldeNorDepsProvider;
    this.veldeNorExtrasProvider = veldeNorExtrasProvider;
    this.fingerprintProvider = fingerprintProvider;
  }

  @Override
  public VeldeNorController get() {
    // Every provider is asked again on each call, not once at construction.
    return proxyProvideController(serviceModule, contextProvider, configProvider, accountProvider, persistenceProvider, veldeNorDepsProvider, veldeNorExtrasProvider, fingerprintProvider);
  }

  public static VeldeNorControllerFactory create(ServiceModule serviceModule,
      a_2<Context> contextProvider, a_2<CryptoService> configProvider,
      a_2<AccountManager2> accountProvider,
      a_2<Persistence> persistenceProvider,
      a_2<PushNotificationManager> veldeNorDepsProvider,
      a_2<PushRequestService> veldeNorExtrasProvider,
      a_2<FingerprintLauncher> fingerprintProvider) {
    return new VeldeNorControllerFactory(serviceModule, contextProvider, configProvider, accountProvider, persistenceProvider, veldeNorDepsProvider, veldeNorExtrasProvider, fingerprintProvider);
  }

  public static VeldeNorController provideController(ServiceModule serviceModule, Context context,
      CryptoService config, AccountManager2 accountManager2, Persistence persistence,
      PushNotificationManager handler, PushRequestService pushRequestService,
      FingerprintLauncher fingerprintSensor) {
    VeldeNorController controller = serviceModule.provideVeldeNorController(context, config, accountManager2, persistence, handler, pushRequestService, fingerprintSensor);
    // Keep this check after the module call and before the return, so the module's result passes
    // through d_2.a before any caller sees it.
    d_2.a(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

  public static VeldeNorController proxyProvideController(ServiceModule serviceModule,
      a_2<Context> context, a_2<CryptoService> config,
      a_2<AccountManager2> accountManager2, a_2<Persistence> persistence,
      a_2<PushNotificationManager> handler,
      a_2<PushRequestService> pushRequestService,
      a_2<FingerprintLauncher> fingerprintSensor) {
    // All eight parameter types differ, so arguments in the wrong order fail to compile rather
    // than being wired into the wrong slot.
    return provideController(serviceModule, context.get(), config.get(), accountManager2.get(), persistence.get(), handler.get(), pushRequestService.get(), fingerprintSensor.get());
  }
}
