package net.teldalix.did.common.registration.payload.response;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

import net.teldalix.did.config.ServerUrlSource;

/**
 * Object used for handling the response information retrieved from the server after device
 * registration process.
 */
public class RegisterDeviceResponse implements ServerUrlSource {

    /**
     * Empty RegisterDeviceResponse object instance.
     */
    public static final RegisterDeviceResponse EMPTY = new EmptyRegisterDeviceResponse();

    /**
     * Both fields stay null on the EMPTY instance.
     */
    @c_2("response")
    @a_2
    public ResponseCode response;

    @c_2("serviceDefinition")
    @a_2
    public ServiceDefinition serviceDefinition;

    /**
     * Check if the current instance is empty. Returns false by default, the exception will be
     * EmptyRegisterDeviceResponse.
     *
     * @return true if the object is part of the EmptyRegisterDeviceResponse, else false.
     */
    public boolean isEmpty(){
        // Only EmptyRegisterDeviceResponse overrides this to return true. Test it before reading
        // response or serviceDefinition.
        return false;
    }
}
