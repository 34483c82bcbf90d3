/*
 * Model-side holder of one RSA public key under the b_2 key rsaPublicKeyEntity; it has no
 * constructors or accessors of its own.
 */
package com.selrelix.didm_auth.common.registration.model.request;

import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;

import t9.b_2;

public class ClientSecurityDefinition {

    @b_2("rsaPublicKeyEntity")
    private RsaPublicKeyEntity rsaPublicKey;

}
