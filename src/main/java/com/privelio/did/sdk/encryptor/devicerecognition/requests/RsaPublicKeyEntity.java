/*
 * Gson model carrying an RSA public key as exponent and modulus strings. Both fields start null
 * until the caller sets them.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RsaPublicKeyEntity {

    @Expose
    @SerializedName("exponent")
    public String exponent;

    @Expose
    @SerializedName("modulus")
    public String modulus;

}
