package net.teldalix.did.di;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import f.d.b_2;
import f.d.d_2;

import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.crypto.CryptoService;

/**
 * Yields a ChallengeSettingsSource from AppModule.createTokenAuthenticator. The result is checked
 * with d_2.a before it is returned.
 */
public final class AuthHelperFactory implements b_2<ChallengeSettingsSource> {
  public static ChallengeSettingsSource provideAuthHelper(AppModule securityModule,
      TokensController tokensController, DeviceRecognition deviceRecognition,
      CryptoService cryptoService) {
    ChallengeSettingsSource source = securityModule.createTokenAuthenticator(tokensController, deviceRecognition, cryptoService);
    d_2.a(source, "Cannot return null from a non-@Nullable @Provides method");
    return source;
  }

}
