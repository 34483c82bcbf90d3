package net.teldalix.did.common.registration.handler;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import java.util.List;

import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;

/**
 * Interface for handling the registration definition dispatching.
 */
public interface DefinitionDispatcher {

    /**
     * Method used to dispatch the registration definitions.
     *
     * @param accountParameters - the parameters of the current account.
     * @param additionalDefinitions - a set of additional definitions used by the user.
     */
    void dispatch(AccountParameters accountParameters, List<AdditionalDefinition> additionalDefinitions);
}
