package com.selrelix.didm_auth.common.migration.entities;

import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;

import t9.b_2;

/**
 * Wraps one client RSA public key. The constructor keeps the reference as given, and null is
 * allowed.
 */
public class KeysToExchange {

    @b_2("rsaPublicKeyEntity")
    private RsaPublicKeyEntity rsaPublicKey;

    public KeysToExchange(RsaPublicKeyEntity rsaPublicKeyEntity) {
        this.rsaPublicKey = rsaPublicKeyEntity;
    }
}
