/*
 * Supplies VeldeNorController for injection. An instance stores a ServiceModule and seven
 * Providers, and get() passes them to proxyProvideController. That method resolves every Provider
 * and calls provideController, which asks ServiceModule.provideVeldeNorController and rejects a
 * null result with NullPointerException. Code that already holds all seven objects can call
 * provideController directly.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
public final class VeldeNorControllerFactory implements Factory<VeldeNorController> {
  /**
   * Shared by every get(). ServiceModule and its method are not final, so a subclass passed here
   * decides what provideVeldeNorController returns.
   */
  private final ServiceModule serviceModule;

  private final Provider<Context> contextProvider;

  private final Provider<CryptoService> configProvider;

  /**
   * Supplies AccountManager2, the type ServiceModule.provideAccountManager builds.
   */
  private final Provider<AccountManager2> accountProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<PushNotificationManager> veldeNorDepsProvider;

  private final Provider<PushRequestService> veldeNorExtrasProvider;

  /**
   * Supplies FingerprintLauncher, the type FingerprintFactory builds; it becomes the last
   * VeldeNorControllerImpl argument.
   */
  private final Provider<FingerprintLauncher> fingerprintProvider;

  /**
   * Field names do not match their types: configProvider holds CryptoService, veldeNorDepsProvider
   * holds PushNotificationManager, and veldeNorExtrasProvider holds PushRequestService. Go by the
   * type when wiring.
   */
  public VeldeNorControllerFactory(ServiceModule serviceModule,
      Provider<Context> contextProvider, Provider<CryptoService> configProvider,
      Provider<AccountManager2> accountProvider,
      Provider<Persistence> persistenceProvider,
      Provider<PushNotificationManager> veldeNorDepsProvider,
      Provider<PushRequestService> veldeNorExtrasProvider,
      Provider<FingerprintLauncher> fingerprintProvider) {
    // Only stores references; no Provider is asked and no controller is built until get().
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
    // Passes the Providers themselves, not their values, so each call resolves them afresh.
    return proxyProvideController(serviceModule, contextProvider, configProvider, accountProvider, persistenceProvider, veldeNorDepsProvider, veldeNorExtrasProvider, fingerprintProvider);
  }

  public static VeldeNorControllerFactory create(ServiceModule serviceModule,
      Provider<Context> contextProvider, Provider<CryptoService> configProvider,
      Provider<AccountManager2> accountProvider,
      Provider<Persistence> persistenceProvider,
      Provider<PushNotificationManager> veldeNorDepsProvider,
      Provider<PushRequestService> veldeNorExtrasProvider,
      Provider<FingerprintLauncher> fingerprintProvider) {
    // Same argument order as the constructor. Swapping two Providers fails to compile, since each
    // Provider here has a distinct type argument.
    return new VeldeNorControllerFactory(serviceModule, contextProvider, configProvider, accountProvider, persistenceProvider, veldeNorDepsProvider, veldeNorExtrasProvider, fingerprintProvider);
  }

  public static VeldeNorController provideController(ServiceModule serviceModule, Context context,
      CryptoService config, AccountManager2 accountManager2, Persistence persistence,
      PushNotificationManager handler, PushRequestService pushRequestService,
      FingerprintLauncher fingerprintSensor) {
    // The module receives the arguments in declared order; PushNotificationManager travels as
    // handler and PushRequestService as pushRequestService.
    VeldeNorController controller = serviceModule.provideVeldeNorController(context, config, accountManager2, persistence, handler, pushRequestService, fingerprintSensor);
    // Keep this check after the module call and before the return, so the module's result passes
    // through Preconditions.checkNotNull before any caller sees it.
    Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

  public static VeldeNorController proxyProvideController(ServiceModule serviceModule,
      Provider<Context> context, Provider<CryptoService> config,
      Provider<AccountManager2> accountManager2, Provider<Persistence> persistence,
      Provider<PushNotificationManager> handler,
      Provider<PushRequestService> pushRequestService,
      Provider<FingerprintLauncher> fingerprintSensor) {
    // Providers are asked left to right: context, config, accountManager2, persistence, handler,
    // pushRequestService, fingerprintSensor. If the fourth, persistence.get(), throws, the last
    // three are never asked and provideController does not run.
    return provideController(serviceModule, context.get(), config.get(), accountManager2.get(), persistence.get(), handler.get(), pushRequestService.get(), fingerprintSensor.get());
  }
}
