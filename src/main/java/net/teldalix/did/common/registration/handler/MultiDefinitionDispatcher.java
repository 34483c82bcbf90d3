package net.teldalix.did.common.registration.handler;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import java.util.List;
import java.util.Map;

import net.teldalix.did.common.registration.handler.impl.DefinitionHandler;
import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;

/**
 * Implementation for DefinitionDispatcher. Defines a way of using additional definition names to dispatch the calls for each one of the
 * registration definition handlers.
 */
public class MultiDefinitionDispatcher implements DefinitionDispatcher {

    private Map<String, DefinitionHandler> handlers;

    /**
     * Main constructor of this class.
     *
     * @param handlers - a collection of definition handlers.
     */
    public MultiDefinitionDispatcher(Map<String, DefinitionHandler> handlers) {
        // The map is kept by reference, so later changes to it are seen by dispatch.
        this.handlers = handlers;
    }

    @Override
    public void dispatch(AccountParameters accountParameters, List<AdditionalDefinition> additionalDefinitions) {

        // Handlers run in list order. A null list throws NullPointerException, and an empty list
        // does nothing.
        for(AdditionalDefinition additionalDefinition : additionalDefinitions){
            if(handlers.containsKey(additionalDefinition.name)){
                DefinitionHandler handler = handlers.get(additionalDefinition.name);
                // Guards against a name mapped to a null handler, which containsKey alone does not
                // exclude.
                if(handler != null){
                    handler.handle(accountParameters, additionalDefinition);
                }
            }
        }
    }
}
