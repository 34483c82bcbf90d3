/*
 * Dagger factory that builds the QR authentication API through AppModule.createQrAuthentication.
 * It keeps five providers plus the module. get() resolves them in constructor order and passes the
 * values through the static provideQrAuthentication, which keeps that order and rejects a null
 * result with a NullPointerException.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;
import net.teldalix.did.qr.QrController;

public final class QrAuthenticationFactory implements Factory<QRCodeAuthenticationAPI> {
  @Override
  public QRCodeAuthenticationAPI get() {
    // DeviceRegistrationApi arrives through a provider, so building the QR API can also trigger
    // construction of everything registration depends on.
    return provideQrAuthentication(module, contextProvider.get(), accountStoreProvider.get(), persistenceProvider.get(), deviceRegistrationProvider.get(), qrControllerProvider.get());
  }

  /**
   * The module here is AppModule, unlike the face-authentication factories, which hold a
   * FaceAuthModule.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager2> accountStoreProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<DeviceRegistrationApi> deviceRegistrationProvider;

  private final Provider<QrController> qrControllerProvider;

  public QrAuthenticationFactory(AppModule module, Provider<Context> contextProvider, Provider<AccountManager2> accountStoreProvider, Provider<Persistence> persistenceProvider, Provider<DeviceRegistrationApi> deviceRegistrationProvider, Provider<QrController> qrControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.persistenceProvider = persistenceProvider;
    this.deviceRegistrationProvider = deviceRegistrationProvider;
    this.qrControllerProvider = qrControllerProvider;
  }

  public static QRCodeAuthenticationAPI provideQrAuthentication(AppModule instance, Context context, AccountManager2 accountStore, Persistence persistence, DeviceRegistrationApi deviceRegistration, QrController qrController) {
    // Arguments go to createQrAuthentication in the same positions, and the method wraps them in a
    // QrAuthenticationImpl.
    QRCodeAuthenticationAPI result = instance.createQrAuthentication(context, accountStore, persistence, deviceRegistration, qrController);
      // A null return becomes a NullPointerException with this message.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
