/*
 * Unchecked exception that wraps a cause together with a message.
 */
package net.teldalix.did.common.exception;

public class SdkException extends RuntimeException {
    public SdkException(String message, Throwable e) {
        super(message, e);
    }
}
