package net.teldalix.did.common.registration.handler.impl;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;

/**
 * Handler which used for registration server Mobile Challenge Token authentication definition registration data.
 */
public class MobileChallengeTokenHandler implements DefinitionHandler {

    /**
     * Accepts Mobile Challenge Token definitions and does nothing with them, so dispatching one
     * has no effect.
     */
    @Override
    public void handle(AccountParameters accountParameters, AdditionalDefinition additionalDefinition) {
    }
}
