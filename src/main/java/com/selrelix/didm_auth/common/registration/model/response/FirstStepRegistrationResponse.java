package com.selrelix.didm_auth.common.registration.model.response;

import com.selrelix.didm_auth.common.registration.payload.response.SecurityDefinition;

import t9.b_2;

/**
 * Exposes the response-side SecurityDefinition through a getter only.
 */
public class FirstStepRegistrationResponse {

    @b_2("securityDefinition")
    private SecurityDefinition securityDefinition;

    public SecurityDefinition getSecurityDefinition() {
        return securityDefinition;
    }
}
