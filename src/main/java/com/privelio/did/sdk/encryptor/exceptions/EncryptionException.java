/*
 * Unchecked exception passing the given message unchanged to RuntimeException.
 */
package com.privelio.did.sdk.encryptor.exceptions;

public class EncryptionException extends RuntimeException {

    public EncryptionException(final String message) {
        super(message);
    }

}
