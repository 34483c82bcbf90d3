/*
 * Feeds ten collaborators into ServiceModule.provideRegistration to produce the
 * DeviceRegistrationApi that AppModule's QR and VeldeNor handler methods take. get() reads each
 * provider in constructor order, from the Context through the HandlerProvider. It passes the
 * values to the static provideRegistration, which keeps that same order when calling the module
 * and stops a null result with a NullPointerException.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.registration.RegistrationStarter;
import net.teldalix.did.common.registration.handler.HandlerProvider;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.PlayServicesCallback;

/**
 * Dagger factory for DeviceRegistrationApi, built by ServiceModule rather than AppModule. All ten
 * dependencies are resolved from their providers again on every get().
 */
public final class RegistrationFactory implements Factory<DeviceRegistrationApi> {
  @Override
  public DeviceRegistrationApi get() {
    // Java evaluates arguments left to right, so the providers run in the listed order. If one
    // throws, the later ones are not queried and no registration object is built.
    return provideRegistration(module, contextProvider.get(), deviceRecognitionProvider.get(), encryptorProvider.get(), accountStoreProvider.get(), persistenceProvider.get(), networkControllerProvider.get(), registrationStarterProvider.get(), appsTokenProvider.get(), firebaseServiceProvider.get(), registrationStoreProvider.get());
  }

  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceRecognition> deviceRecognitionProvider;

  private final Provider<CryptoService> encryptorProvider;

  private final Provider<AccountManager2> accountStoreProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<NetworkController> networkControllerProvider;

  private final Provider<RegistrationStarter> registrationStarterProvider;

  /**
   * Supplies the TokensController, the same type AppModule.createRegistrationStore wraps in a
   * DefaultHandlerProvider.
   */
  private final Provider<TokensController> appsTokenProvider;

  /**
   * Supplies a PlayServicesCallback, the type FirebaseServiceFactory produces from ServiceModule.
   */
  private final Provider<PlayServicesCallback> firebaseServiceProvider;

  /**
   * Supplies the HandlerProvider, the type that AppModule.createRegistrationStore returns.
   */
  private final Provider<HandlerProvider> registrationStoreProvider;

  public RegistrationFactory(ServiceModule module, Provider<Context> contextProvider, Provider<DeviceRecognition> deviceRecognitionProvider, Provider<CryptoService> encryptorProvider, Provider<AccountManager2> accountStoreProvider, Provider<Persistence> persistenceProvider, Provider<NetworkController> networkControllerProvider, Provider<RegistrationStarter> registrationStarterProvider, Provider<TokensController> appsTokenProvider, Provider<PlayServicesCallback> firebaseServiceProvider, Provider<HandlerProvider> registrationStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceRecognitionProvider = deviceRecognitionProvider;
    this.encryptorProvider = encryptorProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.persistenceProvider = persistenceProvider;
    this.networkControllerProvider = networkControllerProvider;
    this.registrationStarterProvider = registrationStarterProvider;
    this.appsTokenProvider = appsTokenProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.registrationStoreProvider = registrationStoreProvider;
  }

  public static DeviceRegistrationApi provideRegistration(ServiceModule instance, Context context, DeviceRecognition deviceRecognition, CryptoService encryptor, AccountManager2 accountManager, Persistence persistence, NetworkController networkController, RegistrationStarter registrationStarter, TokensController tokensController, PlayServicesCallback playServicesCallback, HandlerProvider registrationHandlerProvider) {
    // Parameter names differ from the field names, but each argument keeps its position when
    // passed to the module.
    DeviceRegistrationApi result = instance.provideRegistration(context, deviceRecognition, encryptor, accountManager, persistence, networkController, registrationStarter, tokensController, playServicesCallback, registrationHandlerProvider);
      // Throws a NullPointerException with this message if provideRegistration returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
