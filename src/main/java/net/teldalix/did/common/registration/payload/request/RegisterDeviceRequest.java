package net.teldalix.did.common.registration.payload.request;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.SecurityDefinition;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

/**
 * Object used for handling the request information sent to the authentication server for
 * device registration.
 */
public class RegisterDeviceRequest {

    /**
     * The security definition instance.
     */
    @c_2("securityDefinition")
    @a_2
    public SecurityDefinition securityDefinition;

    /**
     * The device information needed for authentications.
     */
    @c_2("deviceInfo")
    @a_2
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
