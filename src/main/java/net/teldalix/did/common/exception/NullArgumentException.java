/*
 * IllegalArgumentException with a fixed message, thrown when a required argument is null.
 */
package net.teldalix.did.common.exception;

public class NullArgumentException extends IllegalArgumentException {

    public NullArgumentException() {
        super("The input arguments cannot be null");
    }
}
