/*
 * Holds one device-recognition RSA public key for exchange; Gson writes it under the JSON key
 * rsaPublicKeyEntity, not under the field name.
 */
package com.selrelix.didm_auth.common.migration.entities;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.RsaPublicKeyEntity;

import com.google.gson.annotations.SerializedName;

public class KeysToExchange {

    @SerializedName("rsaPublicKeyEntity")
    private RsaPublicKeyEntity rsaPublicKey;

    public KeysToExchange(RsaPublicKeyEntity rsaPublicKeyEntity) {
        this.rsaPublicKey = rsaPublicKeyEntity;
    }
}
