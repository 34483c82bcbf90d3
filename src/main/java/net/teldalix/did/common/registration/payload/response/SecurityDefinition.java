package net.teldalix.did.common.registration.payload.response;

/**
 * Object used for handling the security definition information retrieved from the server.
 */
public class SecurityDefinition {

    public ServerSecurityDefinitition serverSecurityDefinition;

    /**
     * Starts with a nested server definition, so its fields can be set without null checks.
     */
    public SecurityDefinition() {
        serverSecurityDefinition = new ServerSecurityDefinitition();
    }
}
