package net.teldalix.did.common.registration.payload.response;

import com.privelio.did.sdk.encryptor.devicerecognition.requests.RsaPublicKeyEntity;

/**
 * Object used for handling the server security information retrieved from the server.
 */
public class ServerSecurityDefinitition {

    public RsaPublicKeyEntity rsaPublicKeyEntity;

    /**
     * The key entity is created up front, so a new definition always carries one.
     */
    public ServerSecurityDefinitition() {
        rsaPublicKeyEntity = new RsaPublicKeyEntity();
    }
}
