/*
 * Mutable holder for one RSA public key spec and one private key spec.
 */
package com.privelio.did.sdk.encryptor.model;

import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class AccountPairKey {

    public RSAPublicKeySpec pblKey;
    public RSAPrivateKeySpec prvKey;
}
