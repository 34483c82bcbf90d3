/*
 * Response body whose securityDefinition Gson fills; it uses the response-payload
 * SecurityDefinition type, not a request-side one.
 */
package com.selrelix.didm_auth.common.migration.entities;

import net.teldalix.did.common.registration.payload.response.SecurityDefinition;

import com.google.gson.annotations.SerializedName;

public class ServerPublicKey {

    @SerializedName("securityDefinition")
    private SecurityDefinition securityDefinition;

    public SecurityDefinition getSecurityDefinition() {
        return this.securityDefinition;
    }

}
