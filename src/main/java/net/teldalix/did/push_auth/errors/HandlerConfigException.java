/*
 * Checked exception whose message is the text carried by a HandlerErrorCode.
 */
package net.teldalix.did.push_auth.errors;

public class HandlerConfigException extends Exception {
    public HandlerConfigException(HandlerErrorCode handlerErrorCode){
        super(handlerErrorCode.message);
    }
}
