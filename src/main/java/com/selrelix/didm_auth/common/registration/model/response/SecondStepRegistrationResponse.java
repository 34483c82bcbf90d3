package com.selrelix.didm_auth.common.registration.model.response;

import com.selrelix.didm_auth.common.registration.payload.response.ServiceDefinition;

import t9.b_2;

/**
 * Holds the service definition returned by the second registration step. The setter replaces it
 * wholesale.
 */
public class SecondStepRegistrationResponse {

    @b_2("serviceDefinition")
    private ServiceDefinition serviceDefinition;

    public ServiceDefinition getServiceDefinition() {
        return this.serviceDefinition;
    }

    public void setServiceDefinition(ServiceDefinition serviceDefinition) {
        this.serviceDefinition = serviceDefinition;
    }
}
