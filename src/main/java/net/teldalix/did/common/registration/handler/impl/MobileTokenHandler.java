/*
 * Turns a Mobile Token additional definition into challenge OTP settings and saves them through
 * the tokens controller under the account's key. The handle method builds the settings first and
 * saves only when they are not empty.
 */
package net.teldalix.did.common.registration.handler.impl;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;
import net.teldalix.did.data.remote.model.DIDChallengeOTPSettings;

/**
 * Handler which used for registration server Mobile Token authentication definition registration data.
 */
public final class MobileTokenHandler implements DefinitionHandler {

    private TokensController tokensController;

    /**
     * Main constructor of the class. Allows the usage of the otp server features.
     * @param tokensController - the service using for otp server usage.
     */
    public MobileTokenHandler(TokensController tokensController) {
        this.tokensController = tokensController;
    }

    /**
     * Reads the OTP length and the time step type and value from the definition, and the seed from
     * the account parameters. For example, otpLength 6 and time step value 30 become the strings
     * "6" and "30".
     */
    DIDChallengeOTPSettings buildOtpSettings(AdditionalDefinition additionalDefinition, AccountParameters accountParameters) {
        try {
            return new DIDChallengeOTPSettings(
                    String.valueOf(additionalDefinition.definition.getOtpLength()),
                    additionalDefinition.definition.getTimeStep().getType(),
                    String.valueOf(additionalDefinition.definition.getTimeStep().getValue()),
                    accountParameters.getSeed());
        }catch (Exception ignore){}
        // Reached when any of those reads throws, for example on a null definition or time step.
        return DIDChallengeOTPSettings.EMPTY;
    }

    @Override
    public void handle(AccountParameters accountParameters, AdditionalDefinition additionalDefinition) {
        DIDChallengeOTPSettings settings = buildOtpSettings(additionalDefinition, accountParameters);
        if(!settings.isEmpty()){
            String accountKey = AccountManagerImpl.accountKey(accountParameters);
            // The saved settings are keyed per account, so each account keeps its own token
            // parameters.
            tokensController.saveChallengeOtpTokenParameter(settings, accountKey);
        }
    }
}
