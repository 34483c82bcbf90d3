/*
 * Unchecked exception that hands its message straight to RuntimeException.
 */
package com.privelio.did.sdk.encryptor.exceptions;

public class HashingException extends RuntimeException {

    public HashingException(final String message) {
        super(message);
    }
}
