package com.selrelix.didm_auth.common.migration.entities;

import com.selrelix.didm_auth.common.registration.payload.request.SecurityDefinition;

import t9.b_2;

/**
 * This uses the request-side SecurityDefinition, while ServerPublicKey uses the response-side
 * class of the same name.
 */
public class SdkPublicKey {

    @b_2("appInstanceID")
    private String appInstanceId;

    @b_2("securityDefinition")
    private SecurityDefinition securityDefinition;

    @b_2("keysToExchange")
    private KeysToExchange keysToExchange;


    /**
     * With this constructor, keysToExchange stays null.
     */
    public SdkPublicKey(String appInstanceID, SecurityDefinition securityDefinition) {
        this.appInstanceId = appInstanceID;
        this.securityDefinition = securityDefinition;
    }

    /**
     * Use this constructor when the client also sends its RSA public key.
     */
    public SdkPublicKey(String appInstanceID, SecurityDefinition securityDefinition,
                        KeysToExchange keysToExchange) {
        this.appInstanceId = appInstanceID;
        this.securityDefinition = securityDefinition;
        this.keysToExchange = keysToExchange;

    }
}
