/*
 * RSA public key held as modulus and exponent strings under b_2 keys of the same names; how the
 * strings are encoded is left to the caller.
 */
package com.selrelix.didm_auth.common.registration.payload.request;

import t9.b_2;

public class RsaPublicKeyEntity {

    @b_2("modulus")
    private String modulus;

    @b_2("exponent")
    private String exponent;


    /**
     * Leaves both parts null, and there are no setters, so values must come through the
     * two-argument constructor.
     */
    public RsaPublicKeyEntity() {

    }

    public String getExponent() {
        return this.exponent;
    }

    public String getModulus() {
        return this.modulus;
    }

    public RsaPublicKeyEntity(String modulus, String exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
