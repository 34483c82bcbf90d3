package net.teldalix.did.common.registration.payload.request;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.SecurityDefinition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Object used for handling the request information sent to the authentication server for
 * device registration.
 */
public class RegisterDeviceRequest {

    /**
     * The security definition instance.
     */
    @SerializedName("securityDefinition")
    @Expose
    public SecurityDefinition securityDefinition;

    /**
     * The device information needed for authentications.
     */
    @SerializedName("deviceInfo")
    @Expose
    public DeviceInfo deviceInfo;

    /**
     * Both parts start non-null, so callers can fill nested fields directly, as
     * populateClientSecurity does with securityDefinition.
     */
    public RegisterDeviceRequest() {
        securityDefinition = new SecurityDefinition();
        deviceInfo = new DeviceInfo();
    }
}
