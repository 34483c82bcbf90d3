/*
 * Gson wrapper placing a client security definition under "clientSecurityDefinition". It starts
 * non-null, so the nested key can be filled directly.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecurityDefinition {

    @Expose
    @SerializedName("clientSecurityDefinition")
    public ClientSecurityDefinition clientSecurityDefinition = new ClientSecurityDefinition();

}
