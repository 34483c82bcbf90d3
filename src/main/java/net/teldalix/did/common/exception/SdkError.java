/*
 * Error subclass that carries only a message, for SDK failures.
 */
package net.teldalix.did.common.exception;

public class SdkError extends Error {

    public SdkError(String message) {
        super(message);
    }
}
