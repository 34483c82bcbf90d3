/*
 * Produces a HandlerProvider by handing a TokensController to AppModule.createRegistrationStore; a
 * null result throws NullPointerException, while a null controller is passed through unchecked.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.common.registration.handler.HandlerProvider;

public abstract class RegistrationFactory2 implements Factory<HandlerProvider> {
  public static HandlerProvider proxyProvideRegistration(AppModule instance,
      TokensController controller) {
    return Preconditions.checkNotNull(instance.createRegistrationStore(controller),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
