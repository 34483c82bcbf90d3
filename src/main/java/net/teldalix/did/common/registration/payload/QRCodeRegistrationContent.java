package net.teldalix.did.common.registration.payload;

import net.teldalix.did.config.ServerUrlSource;

/**
 * Object used for handling the device registration data retrieved using the QR code.
 */
public class QRCodeRegistrationContent implements ServerUrlSource {

    /**
     * Empty QRCodeRegistrationContent object instance.
     */
    public static final QRCodeRegistrationContent EMPTY = new EmptyRegistrationContent();

    public int l;
    public String u;

    /**
     * Check if the current instance is empty. Returns false by default, the exception will be EmptyRegistrationContent.
     *
     * @return true if the object is part of the EmptyRegistrationContent, else false.
     */
    public boolean isEmpty(){
        // EMPTY is an EmptyRegistrationContent, which overrides this to return true. Callers test
        // isEmpty instead of checking for null.
        return false;
    }
}
