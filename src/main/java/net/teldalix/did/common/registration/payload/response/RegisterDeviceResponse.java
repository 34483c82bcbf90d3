package net.teldalix.did.common.registration.payload.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
    @SerializedName("response")
    @Expose
    public ResponseCode response;

    @SerializedName("serviceDefinition")
    @Expose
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
