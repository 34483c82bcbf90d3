/*
 * Contract for turning an encrypted server response into plaintext, then into a time step size and
 * challenge OTP settings for one account.
 */
package net.teldalix.did.api;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import net.teldalix.did.data.remote.model.DIDChallengeOTPSettings;

public interface ChallengeSettingsSource {

    Integer parseTimeStepSize(String responseMessage);

    String decryptBody(DIDRequestBody requestBody, String clientId);

    DIDChallengeOTPSettings parseChallengeSettings(String decryptedSuccessfulResponseBodyMessage, AccountParameters accountParameters);
}
