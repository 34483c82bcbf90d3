/*
 * Response of the second registration step, carrying the service definition that Gson reads from
 * serviceDefinition; the setter lets code build one directly.
 */
package com.selrelix.didm_auth.common.registration.model.response;

import net.teldalix.did.common.registration.payload.response.ServiceDefinition;

import com.google.gson.annotations.SerializedName;

public class SecondStepRegistrationResponse {

    @SerializedName("serviceDefinition")
    private ServiceDefinition serviceDefinition;

    public ServiceDefinition getServiceDefinition() {
        return this.serviceDefinition;
    }

    public void setServiceDefinition(ServiceDefinition serviceDefinition) {
        this.serviceDefinition = serviceDefinition;
    }
}
