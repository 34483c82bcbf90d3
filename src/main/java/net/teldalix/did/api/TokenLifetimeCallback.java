/*
 * Retrofit callback for a token lifetime update call. On a successful HTTP response it decrypts
 * the body through ChallengeSettingsSource, parses the time step size and the challenge OTP
 * settings, and persists them through TokensController. It stores the settings under the account
 * key, then saves the time step on the account's token. Network failures, non-success codes and
 * processing exceptions are only logged, so nothing propagates to the caller.
 */
package net.teldalix.did.api;

import android.util.Log;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.tokens.tokens.api.Token;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.data.remote.model.DIDChallengeOTPSettings;

public class TokenLifetimeCallback implements Callback<DIDRequestBody> {

  private static final String TAG = "bXiHVi";
  private final AccountParameters accountParameters;
  private final TokensController tokensController;
  private SymmetricalEncryptor symmetricEncryptor;
  private AsymmetricalEncryptor asymmetricEncryptor;
  private RsaKeysManager rsaKeysManager;
  private final DeviceRecognition deviceRecognition;
  private ChallengeSettingsSource challengeParser;

  TokenLifetimeCallback(AccountParameters accountParameters,
                        TokensController tokensController,
                        SymmetricalEncryptor symmetricEncryptor,
                        AsymmetricalEncryptor asymmetricEncryptor,
                        RsaKeysManager rsaKeysManager,
                        DeviceRecognition deviceRecognition,
                        ChallengeSettingsSource challengeParser) {
    this.accountParameters = accountParameters;
    this.tokensController = tokensController;
    this.symmetricEncryptor = symmetricEncryptor;
    this.asymmetricEncryptor = asymmetricEncryptor;
    this.rsaKeysManager = rsaKeysManager;
    this.deviceRecognition = deviceRecognition;
    this.challengeParser = challengeParser;
  }

  public static TokenLifetimeCallback create(AccountParameters accountParameters,
                                         TokensController tokensController,
                                         SymmetricalEncryptor symmetricEncryptor,
                                         AsymmetricalEncryptor asymmetricEncryptor,
                                         RsaKeysManager rsaKeysManager,
                                         DeviceRecognition deviceRecognition,
                                         ChallengeSettingsSource challengeParser) {
    return new TokenLifetimeCallback(
        accountParameters, tokensController, symmetricEncryptor, asymmetricEncryptor,
        rsaKeysManager, deviceRecognition, challengeParser);
  }

  @Override
  public void onFailure(Call<DIDRequestBody> call, Throwable t) {
    IllegalStateException e = new IllegalStateException("--DID updateTokenLifetime service call error");
    logError(e);
  }

  /**
   * Reads the current token, changes only its time step, and writes it back under the account's
   * organization name and registration date.
   */
  private void saveTimeStepSize(int timeStepSize) {
    Token token = tokensController.getTokenByAccount(accountParameters);
    token.setTimeStepSize(timeStepSize);
    tokensController.saveToken(token,
       accountParameters.getOrganizationName(),
       accountParameters.getRegistrationDate());
  }

  private void logError(Exception e) {
    String errorMessage = e.getMessage();
    Log.e(TAG,errorMessage);
  }

  /**
   * The time step is parsed before the settings are checked. A null Integer fails when unboxed
   * into int, so a missing time step aborts the whole update even when the settings are valid.
   */
  void processUpdateResponse(DIDRequestBody requestBody, String clientId){
    String decryptedSuccessfulResponseBodyMessage = challengeParser.decryptBody(requestBody,clientId);
    int timeStepSize = challengeParser.parseTimeStepSize(decryptedSuccessfulResponseBodyMessage);
    String accountKey = AccountManagerImpl.accountKey(accountParameters);
    DIDChallengeOTPSettings didChallengeOTPSettings = challengeParser.parseChallengeSettings(decryptedSuccessfulResponseBodyMessage, accountParameters);
    // Persisting only non-empty settings leaves earlier stored values untouched when the response
    // carries no usable challenge token. In that case the time step is not saved either.
    if (!didChallengeOTPSettings.isEmpty()) {
      // Settings are saved before the time step; if saveTimeStepSize throws, the settings stay
      // stored.
      tokensController.saveChallengeOtpTokenParameter(didChallengeOTPSettings, accountKey);
      saveTimeStepSize(timeStepSize);
    } else {
      LogUtils.logWarningWithPriority(TokenLifetimeCallback.class.getCanonicalName(), "processUpdateTokenLifetimeResponse", "Invalid challenge OTP settings parameters", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
    }
  }

  @Override
  public void onResponse(Call<DIDRequestBody> call, Response<DIDRequestBody> response) {
    if (response.isSuccessful()) {
      try {
        // Any decryption, signature, parsing or storage exception raised here is caught below and
        // logged, so a bad body never reaches Retrofit.
        processUpdateResponse(response.body(), accountParameters.getClientId());
      } catch (Exception e) {
        Log.e(TAG, "--DID updateTokenLifetime response processing error", e);
      }
    } else {
      // For example, an HTTP 500 response is logged as "--DID error http code: 500".
      String errorMessage = String.format("--DID error http code: %s", response.code());
      IllegalStateException e = new IllegalStateException(errorMessage);
      logError(e);
    }
  }
}
