/*
 * Turns an OfflineController into an OfflineAuthenticationAPI through
 * AppModule.createOfflineAuthentication and throws NullPointerException on a null result; the
 * abstract class exposes only this static method, and the controller is passed through unchecked.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.offline.controller.OfflineController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.offline_auth.OfflineAuthenticationAPI;

public abstract class OfflineAuthenticationApiFactory implements Factory<OfflineAuthenticationAPI> {
  public static OfflineAuthenticationAPI proxyProvideOfflineAuthenticationApi(AppModule instance,
      OfflineController offlineAuthController) {
    return Preconditions.checkNotNull(instance.createOfflineAuthentication(offlineAuthController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
