/*
 * Gson model for the phone id, model, OS, fingerprint and a nested "sdk" object, which starts
 * empty. Because it extends Sdk, the serialized form carries a top-level "version" besides the
 * nested sdk's "version".
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfoLegacy extends Sdk {

    @Expose
    @SerializedName("phoneId")
    public String phoneId;

    @Expose
    @SerializedName("model")
    public String model;

    @Expose
    @SerializedName("os")
    public String os;

    @Expose
    @SerializedName("fingerprint")
    public String fingerprint;

    @Expose
    @SerializedName("sdk")
    public Sdk sdk = new Sdk();

    public Sdk getSdk() {
        return sdk;
    }

    public void setSdk(Sdk sdk) {
        this.sdk = sdk;
    }
}
