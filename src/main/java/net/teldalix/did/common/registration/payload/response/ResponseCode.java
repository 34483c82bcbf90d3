package net.teldalix.did.common.registration.payload.response;

/**
 * Object used for handling the response code information retrieved from the server after device
 * registration process.
 */
public class ResponseCode {

    /**
     * Code associated with the response.
     */
    public String responseCodeType;

    /**
     * Short description of the response.
     */
    public String responseCodeTypeDescription;
}
