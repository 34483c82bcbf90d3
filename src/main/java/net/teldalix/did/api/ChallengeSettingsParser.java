/*
 * Decrypts a signed, hybrid-encrypted server body and extracts soft OTP settings from its JSON.
 * decryptBody loads the device RSA private key, which is unlocked with an AES key made from the
 * device fingerprint key. It also loads the server public key and hands both to decryptAndVerify.
 * The resulting plaintext feeds parseTimeStepSize and parseChallengeSettings.
 * parseChallengeSettings also needs the stored token seed from TokensController.
 */
package net.teldalix.did.api;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.tokens.otp.OtpException;
import com.privelio.did.sdk.tokens.tokens.api.Token;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import com.google.gson.Gson;

import java.security.Key;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.data.remote.model.DIDChallengeOTPSettings;
import net.teldalix.did.data.remote.model.MobileChallengeToken;
import net.teldalix.did.data.remote.model.SoftOTPUpdateResponseMessage;

/**
 * Service to get parameters of strong authentication by token generation configuration
 */
public class ChallengeSettingsParser implements ChallengeSettingsSource {
  private SymmetricalEncryptor symmetricEncryptor;
  private AsymmetricalEncryptor asymmetricEncryptor;
  private TokensController tokensController;
  private RsaKeysManager rsaKeysManager;
  private DeviceRecognition deviceRecognition;
  private CryptoService cryptoProvider;

  public ChallengeSettingsParser(TokensController tokensController,
                                 DeviceRecognition deviceRecognition,
                                 CryptoService cryptoProvider) {
    this.cryptoProvider = cryptoProvider;
    this.deviceRecognition = deviceRecognition;
    symmetricEncryptor = cryptoProvider.getSymmetricalEncryptor();
    asymmetricEncryptor = cryptoProvider.getAsymmetricalEncryptor();
    // The cast requires the provider's asymmetric encryptor to also implement RsaKeysManager;
    // otherwise construction throws ClassCastException.
    rsaKeysManager = (RsaKeysManager) asymmetricEncryptor;
    this.tokensController = tokensController;
  }

  /**
   * A token is usable only if it is non-null, has an OTP length above zero, and has a time step
   * with a non-empty type and a value above zero.
   */
  public Boolean isValidChallengeToken(MobileChallengeToken mobileChallengeToken) {
    return mobileChallengeToken != null &&
        mobileChallengeToken.getOtpLength() > 0 &&
        mobileChallengeToken.getTimeStep() != null &&
        mobileChallengeToken.getTimeStep().getType() != null &&
        !mobileChallengeToken.getTimeStep().getType().isEmpty() &&
        mobileChallengeToken.getTimeStep().getValue() > 0;
  }

  @Override
  public Integer parseTimeStepSize(String responseMessage) {
    // Throws NullPointerException if factors or mobileTokens are absent from the JSON; it returns
    // null if the time step size field itself is missing.
    return new Gson().fromJson(responseMessage, SoftOTPUpdateResponseMessage.class)
        .getFactors().getMobileTokens().getTimeStepSize();
  }

  @Override
  public String decryptBody(DIDRequestBody requestBody, String clientId) {
    String result;
    try {
      // The same fingerprint-derived AES key must match the one used when the private key file was
      // written, or reading it fails.
      Key key = EncryptHelper.getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey());

      // decrypt
      RSAPrivateKey privateKey = rsaKeysManager
          .readRSAPrivateKeyFromFile(clientId, "DevicePrivateKeyFileName", key);
      RSAPublicKey publicKey = cryptoProvider.readRsaPublicKey(clientId, "DIDPublicKeyFileName");

      result = decryptAndVerify(privateKey, publicKey, requestBody);
    } catch (DecryptionException ex) {
      throw new OtpException(ex.getMessage());
    }
    return result;
  }

  /**
   * Hybrid scheme: the RSA-encrypted key field yields an AES key string, that key decrypts the
   * message, and the signature is then checked against the decrypted plaintext with the server
   * public key.
   */
  String decryptAndVerify(RSAPrivateKey privateKey,
                          RSAPublicKey publicKey,
                          DIDRequestBody requestBody) {
    try {
      Key responseKey = EncryptHelper.getAesKeyFromString(
          new String(asymmetricEncryptor.decrypt(requestBody.getKey().getBytes(), privateKey)));
      String decryptedMessage = new String(symmetricEncryptor
          .decrypt(requestBody.getMessage().getBytes(),
              responseKey));

      if(!cryptoProvider.rsaValidateSigning(requestBody.getSignature(),
          decryptedMessage, publicKey)) {
        throw new OtpException("Invalid signature check");
      }

      return decryptedMessage;
    } catch (Exception ex) {
      throw new OtpException(ex.getMessage());
    }
  }

  /**
   * For example, otpLength 6 and a time step value of 30 become the strings "6" and "30", returned
   * together with the type and the stored seed.
   */
  @Override
  public DIDChallengeOTPSettings parseChallengeSettings(String decryptedSuccessfulResponseBodyMessage,
                                                 AccountParameters accountParameters) {
    try {
      Gson mapper = new Gson();
      SoftOTPUpdateResponseMessage softOTPUpdateResponseMessage = mapper
          .fromJson(decryptedSuccessfulResponseBodyMessage, SoftOTPUpdateResponseMessage.class);
      if(softOTPUpdateResponseMessage.getFactors() != null &&
          softOTPUpdateResponseMessage.getFactors().getMobileChallengeToken() != null) {
        MobileChallengeToken mobileChallengeToken = softOTPUpdateResponseMessage.getFactors()
            .getMobileChallengeToken();
        if(isValidChallengeToken(mobileChallengeToken)) {
          Token token = tokensController
              .getTokenByAccount(accountParameters);
          if(token.getSeed() != null && !token.getSeed().isEmpty()) {
            return new DIDChallengeOTPSettings(
                String.valueOf(mobileChallengeToken.getOtpLength()),
                mobileChallengeToken.getTimeStep().getType(),
                String.valueOf(mobileChallengeToken.getTimeStep().getValue()),
                token.getSeed());
          }
        }
      }
      // Reaching this line means a check failed: no factors, no challenge token, an invalid token,
      // or an empty seed. Like JSON errors or a null token, it ends in EMPTY.
      throw new Exception();
    } catch (Exception ex) {
      return DIDChallengeOTPSettings.EMPTY;
    }
  }
}
