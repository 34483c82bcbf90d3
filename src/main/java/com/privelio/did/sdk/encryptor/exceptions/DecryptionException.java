/*
 * Unchecked exception that prefixes every message with "Cannot decrypt the data: " before the
 * given detail.
 */
package com.privelio.did.sdk.encryptor.exceptions;

public class DecryptionException extends RuntimeException {

    /**
     * @param message The exception message
     */
    public DecryptionException(final String message) {
        super("Cannot decrypt the data: " + message);
    }
}
