package net.teldalix.did.common.registration.handler;

import java.util.Map;

import net.teldalix.did.common.registration.handler.impl.DefinitionHandler;

/**
 * Interface used to provide the definition handlers, keyed by definition name.
 */
public interface HandlerProvider {

    /**
     * Get definition handlers with definition names as keys.
     *
     * @return a map representing definition handlers.
     */
    Map<String, DefinitionHandler> getHandlers();
}
