/*
 * Unchecked exception carrying the given message unchanged to RuntimeException.
 */
package com.privelio.did.sdk.encryptor.exceptions;

public class SaveRsaKeyEncryption extends RuntimeException {

    public SaveRsaKeyEncryption(final String message) {
        super(message);
    }

}
