package net.teldalix.did.common.registration.payload.request;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.Sdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Object used for handling the device information used as part of the RegisterDeviceRequest.
 */
public class DeviceInfo {

    /**
     * Phone identifier.
     */
    @SerializedName("phoneId")
    @Expose
    public String phoneId;

    /**
     * Operating system.
     */
    @SerializedName("os")
    @Expose
    public String os;

    /**
     * Device model.
     */
    @SerializedName("model")
    @Expose
    public String model;

    /**
     * Device fingerprint.
     */
    @SerializedName("fingerprint")
    @Expose
    public String fingerprint;

    /**
     * Sdk instance.
     */
    @SerializedName("sdk")
    @Expose
    public Sdk sdk;

    public DeviceInfo() {
        // sdk starts as a fresh instance, so it is not null on a new object unless setSdk(null) is
        // called.
        sdk = new Sdk();
    }

    public Sdk getSdk() {
        return sdk;
    }

    /**
     * Replaces the default instance, and the argument is stored as given.
     */
    public void setSdk(Sdk sdk) {
        this.sdk = sdk;
    }
}
