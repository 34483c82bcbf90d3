/*
 * Wraps a single ServerSecurityDefinition under the key "serverSecurityDefinition", forming the
 * step between ServiceDefinition and the server's RSA public key entity.
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

public class SecurityDefinition {

    @b_2("serverSecurityDefinition")
    private ServerSecurityDefinition serverSecurityDefinition;

    public ServerSecurityDefinition getServerSecurityDefinition() {
        return serverSecurityDefinition;
    }

    public void setServerSecurityDefinition(ServerSecurityDefinition serverSecurityDefinition) {
        this.serverSecurityDefinition = serverSecurityDefinition;
    }
}
