/*
 * Payload-side security definition that wraps one ClientSecurityDefinition; RegisterDeviceRequest
 * creates it with the no-arg form, which leaves the client part null.
 */
package com.selrelix.didm_auth.common.registration.payload.request;

import t9.b_2;

public class SecurityDefinition {

    @b_2("clientSecurityDefinition")
    private ClientSecurityDefinition clientSecurityDefinition;

    public SecurityDefinition() {
    }

    public ClientSecurityDefinition getClientSecurityDefinition() {
        return this.clientSecurityDefinition;
    }

    /**
     * Use this form to attach the client definition, since the class has no setter.
     */
    public SecurityDefinition(ClientSecurityDefinition clientSecurityDefinition) {
        this.clientSecurityDefinition = clientSecurityDefinition;
    }
}
