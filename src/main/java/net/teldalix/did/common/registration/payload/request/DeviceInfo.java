package net.teldalix.did.common.registration.payload.request;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.Sdk;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

/**
 * Object used for handling the device information used as part of the RegisterDeviceRequest.
 */
public class DeviceInfo {

    /**
     * Phone identifier.
     */
    @c_2("phoneId")
    @a_2
    public String phoneId;

    /**
     * Operating system.
     */
    @c_2("os")
    @a_2
    public String os;

    /**
     * Device model.
     */
    @c_2("model")
    @a_2
    public String model;

    /**
     * Device fingerprint.
     */
    @c_2("fingerprint")
    @a_2
    public String fingerprint;

    /**
     * Sdk instance.
     */
    @c_2("sdk")
    @a_2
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
