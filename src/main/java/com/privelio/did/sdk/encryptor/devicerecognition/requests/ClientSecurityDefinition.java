/*
 * Gson model nesting an RSA public key under "rsaPublicKeyEntity". The key starts as an empty
 * entity, so callers can set its fields directly.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientSecurityDefinition {

    @Expose
    @SerializedName("rsaPublicKeyEntity")
    public RsaPublicKeyEntity rsaPublicKeyEntity = new RsaPublicKeyEntity();

}
