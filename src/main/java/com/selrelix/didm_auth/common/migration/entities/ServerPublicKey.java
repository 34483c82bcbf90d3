package com.selrelix.didm_auth.common.migration.entities;

import com.selrelix.didm_auth.common.registration.payload.response.SecurityDefinition;

import t9.b_2;

/**
 * Has no setter or constructor. The getter returns the response-side SecurityDefinition.
 */
public class ServerPublicKey {

    @b_2("securityDefinition")
    private SecurityDefinition securityDefinition;

    public SecurityDefinition getSecurityDefinition() {
        return this.securityDefinition;
    }

}
