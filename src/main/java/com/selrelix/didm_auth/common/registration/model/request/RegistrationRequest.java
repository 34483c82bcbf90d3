/*
 * Registration request body that carries a masked app instance ID and a security definition; Gson
 * reads and writes them under maskedAppInstanceID and securityDefinition.
 */
package com.selrelix.didm_auth.common.registration.model.request;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.SecurityDefinition;

import com.google.gson.annotations.SerializedName;

/**
 * This uses the device-recognition SecurityDefinition, of which its own package holds a copy.
 */
public class RegistrationRequest {

    /**
     * Only the masked form of the ID is sent. Nothing here masks it, so callers must pass a value
     * that is already masked.
     */
    @SerializedName("maskedAppInstanceID")
    private String maskedAppInstanceId;

    @SerializedName("securityDefinition")
    private SecurityDefinition securityDefinition;

    public String getMaskedAppInstanceID() {
        return this.maskedAppInstanceId;
    }

    public SecurityDefinition getSecurityDefinition() {
        return this.securityDefinition;
    }

    public void setMaskedAppInstanceID(String maskedAppInstanceID) {
        this.maskedAppInstanceId = maskedAppInstanceID;
    }

    public void setSecurityDefinition(SecurityDefinition securityDefinition) {
        this.securityDefinition = securityDefinition;
    }
}
