/*
 * Hands a DeviceRecognition and a Persistence, in that order, to
 * ServiceModule.provideNetworkController and throws NullPointerException if the module returns
 * null. The abstract class has no get(), so callers use this static method directly.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkControllerFactory implements Factory<NetworkController> {
  public static NetworkController proxyProvideNetworkController(ServiceModule instance,
      DeviceRecognition recognition, Persistence persistence) {
    return Preconditions.checkNotNull(instance.provideNetworkController(recognition, persistence),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
