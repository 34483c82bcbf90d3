package net.teldalix.did.common.registration.handler.impl;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;

/**
 * Handler which used for registration server QR Code authentication definition registration data.
 */
public final class QrCodeHandler implements DefinitionHandler {

    /**
     * Accepts QR Code definitions and does nothing with them, so dispatching one has no effect.
     */
    @Override
    public void handle(AccountParameters accountParameters, AdditionalDefinition additionalDefinition) {
    }
}
