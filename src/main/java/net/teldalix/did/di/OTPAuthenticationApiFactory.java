/*
 * Creates an OTPAuthenticationAPI by collecting six dependencies from providers (persistence,
 * device recognition, tokens controller, crypto service, account manager and challenge settings)
 * and handing them to the AppModule's createOtpAuthentication. The constructor only stores the
 * providers, so nothing is resolved until get runs. The static provideOTPAuthenticationAPI can
 * also be called directly with ready-made instances.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.otp_auth.OTPAuthenticationAPI;
import net.teldalix.did.api.ChallengeSettingsSource;

public final class OTPAuthenticationApiFactory implements Factory<OTPAuthenticationAPI> {
  private final AppModule module;

  /**
   * Providers are held rather than instances, which defers obtaining each dependency until get is
   * called.
   */
  private final Provider<Persistence> persistenceProvider;

  private final Provider<DeviceRecognition> deviceRecognitionProvider;

  private final Provider<TokensController> tokensControllerProvider;

  private final Provider<CryptoService> cryptoServiceProvider;

  private final Provider<AccountManager2> accountManagerProvider;

  private final Provider<ChallengeSettingsSource> challengeSettingsSourceProvider;

  public OTPAuthenticationApiFactory(AppModule module, Provider<Persistence> persistenceProvider,
      Provider<DeviceRecognition> deviceRecognitionProvider, Provider<TokensController> tokensControllerProvider,
      Provider<CryptoService> cryptoServiceProvider, Provider<AccountManager2> accountManagerProvider,
      Provider<ChallengeSettingsSource> challengeSettingsSourceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
    this.deviceRecognitionProvider = deviceRecognitionProvider;
    this.tokensControllerProvider = tokensControllerProvider;
    this.cryptoServiceProvider = cryptoServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.challengeSettingsSourceProvider = challengeSettingsSourceProvider;
  }

  @Override
  public OTPAuthenticationAPI get() {
    // Each get call resolves all six providers again, left to right, and returns whatever
    // createOtpAuthentication builds for that call; this class keeps no instance of its own.
    return provideOTPAuthenticationAPI(module, persistenceProvider.get(), deviceRecognitionProvider.get(),
        tokensControllerProvider.get(), cryptoServiceProvider.get(), accountManagerProvider.get(),
        challengeSettingsSourceProvider.get());
  }

  public static OTPAuthenticationAPI provideOTPAuthenticationAPI(AppModule appModule, Persistence persistence, DeviceRecognition deviceRecognition, TokensController tokensController, CryptoService cryptoService, AccountManager2 accountManager, ChallengeSettingsSource challengeSettingsSource) {
    // A null OTPAuthenticationAPI from the module makes checkNotNull throw with the message given,
    // so callers of get never receive null.
    return Preconditions.checkNotNull(appModule.createOtpAuthentication(persistence, deviceRecognition, tokensController, cryptoService, accountManager, challengeSettingsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
