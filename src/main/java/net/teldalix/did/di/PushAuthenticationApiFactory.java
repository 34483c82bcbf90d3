/*
 * Passes a VeldeNorController and a Persistence to AppModule.createPushAuthentication and throws
 * NullPointerException if it returns null. The class is abstract and has no get(), so it is used
 * only through this method.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.PushAuthenticationAPI;

public abstract class PushAuthenticationApiFactory implements Factory<PushAuthenticationAPI> {
  public static PushAuthenticationAPI proxyProvidePushAuthenticationApi(AppModule instance,
      VeldeNorController controller, Persistence persistence) {
    return Preconditions.checkNotNull(instance.createPushAuthentication(controller, persistence),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
