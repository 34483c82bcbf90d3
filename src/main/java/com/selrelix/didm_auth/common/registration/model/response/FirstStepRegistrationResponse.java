/*
 * Response of the first registration step; Gson fills only securityDefinition, using the
 * response-payload SecurityDefinition type rather than the request-side classes.
 */
package com.selrelix.didm_auth.common.registration.model.response;

import net.teldalix.did.common.registration.payload.response.SecurityDefinition;

import com.google.gson.annotations.SerializedName;

public class FirstStepRegistrationResponse {

    @SerializedName("securityDefinition")
    private SecurityDefinition securityDefinition;

    public SecurityDefinition getSecurityDefinition() {
        return securityDefinition;
    }
}
