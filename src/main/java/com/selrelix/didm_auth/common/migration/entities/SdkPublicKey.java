/*
 * Request body that sends an app instance ID and a device-recognition security definition,
 * optionally with keys to exchange. Gson writes appInstanceId under the JSON key appInstanceID.
 */
package com.selrelix.didm_auth.common.migration.entities;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.SecurityDefinition;

import com.google.gson.annotations.SerializedName;

public class SdkPublicKey {

    @SerializedName("appInstanceID")
    private String appInstanceId;

    @SerializedName("securityDefinition")
    private SecurityDefinition securityDefinition;

    @SerializedName("keysToExchange")
    private KeysToExchange keysToExchange;


    /**
     * Leaves keysToExchange null, and Gson by default omits null fields, so the body carries no
     * key payload.
     */
    public SdkPublicKey(String appInstanceID, SecurityDefinition securityDefinition) {
        this.appInstanceId = appInstanceID;
        this.securityDefinition = securityDefinition;
    }

    /**
     * Use this form when an RSA public key must travel with the request.
     */
    public SdkPublicKey(String appInstanceID, SecurityDefinition securityDefinition,
                        KeysToExchange keysToExchange) {
        this.appInstanceId = appInstanceID;
        this.securityDefinition = securityDefinition;
        this.keysToExchange = keysToExchange;

    }
}
