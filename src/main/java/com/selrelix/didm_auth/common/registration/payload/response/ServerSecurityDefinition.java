/*
 * Holds the server's RsaPublicKeyEntity, reusing the type from the registration request package
 * inside this response model, under the key "rsaPublicKeyEntity".
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;

import t9.b_2;

public class ServerSecurityDefinition {

    @b_2("rsaPublicKeyEntity")
    private RsaPublicKeyEntity rsaPublicKeyEntity;

    public RsaPublicKeyEntity getRsaPublicKeyEntity() {
        return rsaPublicKeyEntity;
    }

    public void setRsaPublicKeyEntity(RsaPublicKeyEntity rsaPublicKeyEntity) {
        this.rsaPublicKeyEntity = rsaPublicKeyEntity;
    }
}
