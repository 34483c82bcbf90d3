package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;

public abstract class VeldeNorManagerFactory2 implements Factory<VeldeNorHandler> {
  /**
   * Forwards all four dependencies in the same order to createVeldeNorWorker. Only the returned
   * handler is checked, and null throws NullPointerException.
   */
  public static VeldeNorHandler proxyProvideVeldeNorManager(AppModule instance, Context context,
      AccountManager2 accountManager, DeviceRegistrationApi registrationManager, CryptoService cryptoService) {
    return Preconditions.checkNotNull(
        instance.createVeldeNorWorker(context, accountManager, registrationManager, cryptoService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
