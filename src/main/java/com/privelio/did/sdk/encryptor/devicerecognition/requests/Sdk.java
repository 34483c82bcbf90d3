/*
 * Gson model with a single SDK "version" string, which starts null.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sdk {

    @Expose
    @SerializedName("version")
    public String version;

}
