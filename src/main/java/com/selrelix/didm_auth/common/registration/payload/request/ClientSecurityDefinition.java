/*
 * Payload-side holder of one RSA public key under the b_2 key rsaPublicKeyEntity; unlike the
 * model-side class of the same name, it has constructors and accessors.
 */
package com.selrelix.didm_auth.common.registration.payload.request;

import t9.b_2;

public class ClientSecurityDefinition {
    @b_2("rsaPublicKeyEntity")
    private RsaPublicKeyEntity rsaPublicKey;

    /**
     * The no-arg form leaves the key null until setRsaPublicKeyEntity is called.
     */
    public ClientSecurityDefinition() {
    }

    public ClientSecurityDefinition(RsaPublicKeyEntity rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public RsaPublicKeyEntity getRsaPublicKeyEntity() {
        return this.rsaPublicKey;
    }

    public void setRsaPublicKeyEntity(RsaPublicKeyEntity rsaPublicKeyEntity) {
        this.rsaPublicKey = rsaPublicKeyEntity;
    }
}
