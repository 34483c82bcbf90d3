/*
 * Static-only helper with no Factory instance or Providers: the caller passes a ready
 * TokensController, DeviceRecognition and CryptoService, and they go unchanged to the module.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Preconditions;

import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.crypto.CryptoService;

/**
 * Yields a ChallengeSettingsSource from AppModule.createTokenAuthenticator. The result is checked
 * with Preconditions.checkNotNull before it is returned.
 */
public final class AuthHelperFactory {
  public static ChallengeSettingsSource provideAuthHelper(AppModule securityModule,
      TokensController tokensController, DeviceRecognition deviceRecognition,
      CryptoService cryptoService) {
    ChallengeSettingsSource source = securityModule.createTokenAuthenticator(tokensController, deviceRecognition, cryptoService);
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message, so callers never receive null.
    Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
    return source;
  }

}
