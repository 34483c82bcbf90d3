/*
 * Builds a RegistrationStarter through ServiceModule.provideRegistrationRepository from a
 * Persistence, a NetworkController, a DeviceRecognition and a CryptoService, forwarded in that
 * order. Only the return value is checked: null throws NullPointerException with the message
 * below. The class is abstract and has no get(), so this static method is its only use.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.common.registration.RegistrationStarter;
import net.teldalix.did.crypto.CryptoService;

public abstract class RegistrationServiceFactory implements Factory<RegistrationStarter> {
  public static RegistrationStarter proxyProvideRegistrationService(ServiceModule instance,
      Persistence persistence, NetworkController networkController,
      DeviceRecognition recognition, CryptoService cryptoService) {
    return Preconditions.checkNotNull(
        instance.provideRegistrationRepository(persistence, networkController, recognition, cryptoService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
