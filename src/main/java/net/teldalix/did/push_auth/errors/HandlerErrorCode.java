/*
 * Lists handler configuration failures, each with a fixed message that HandlerConfigException
 * passes on as its exception message.
 */
package net.teldalix.did.push_auth.errors;

public enum HandlerErrorCode {
    VERSION_NOT_FOUND("version not found in all the chain"), NONE_VERSION_CONFIGURED("No version was configured in the builder"), NONE_HANDLER_CONFIGURED("No handler was configured in the builder");

    public String message;
    HandlerErrorCode(String message) {
        this.message = message;
    }
}
