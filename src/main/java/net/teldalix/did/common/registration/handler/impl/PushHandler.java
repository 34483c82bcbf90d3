package net.teldalix.did.common.registration.handler.impl;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;

/**
 * Handler which used for registration server Push authentication definition registration data.
 */
public final class PushHandler implements DefinitionHandler {

    /**
     * Accepts Push definitions and does nothing with them, so dispatching one has no effect.
     */
    @Override
    public void handle(AccountParameters accountParameters, AdditionalDefinition additionalDefinition) {
    }
}
