package net.teldalix.did.common.registration.handler.impl;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;

/**
 * Base handler interface used to handle different registration definitions.
 */
public interface DefinitionHandler {

    /**
     * Perform action from the definition.
     *
     * @param accountParameters - parameters of the current account.
     * @param additionalDefinition - the object representing the current handled additional definition.
     */
    void handle(AccountParameters accountParameters, AdditionalDefinition additionalDefinition);
}
