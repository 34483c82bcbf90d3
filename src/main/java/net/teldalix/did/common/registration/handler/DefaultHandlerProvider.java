package net.teldalix.did.common.registration.handler;

import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import java.util.HashMap;
import java.util.Map;

import net.teldalix.did.common.registration.handler.impl.DefinitionHandler;
import net.teldalix.did.common.registration.handler.impl.MobileChallengeTokenHandler;
import net.teldalix.did.common.registration.handler.impl.MobileTokenHandler;
import net.teldalix.did.common.registration.handler.impl.PushHandler;
import net.teldalix.did.common.registration.handler.impl.QrCodeHandler;

/**
 * Default implementation of the HandlerProvider interface.
 * Registers the definition handlers for an account.
 */
public class DefaultHandlerProvider implements HandlerProvider {

    private Map<String, DefinitionHandler> handlers = new HashMap<>();
    private TokensController tokensController;

    /**
     * Main constructor of the class.
     * @param tokensController - an instance of TokensController, used for otp server integration.
     */
    public DefaultHandlerProvider(TokensController tokensController){
        this.tokensController = tokensController;
        // Must run after tokensController is assigned, because the Mobile Token handler is built
        // with it.
        registerHandlers();
    }

    private void registerHandlers() {
        // Keys must match AdditionalDefinition.name exactly, including case and spaces, or the
        // dispatcher skips that definition.
        handlers.put("Push", new PushHandler());
        handlers.put("QR Code", new QrCodeHandler());
        handlers.put("Mobile Token", new MobileTokenHandler(tokensController));
        handlers.put("Mobile Challenge Token", new MobileChallengeTokenHandler());
    }

    @Override
    public Map<String, DefinitionHandler> getHandlers() {
        // Returns the internal map itself, so a caller that modifies it changes the registered
        // handlers.
        return handlers;
    }
}
