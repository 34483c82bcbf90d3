/*
 * Contract for signing bytes with an RSA private key. It also checks a signature against a public
 * key passed both as a string and as an RSAPublicKey.
 */
package com.privelio.did.sdk.encryptor.encryption.api;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public interface RsaSigner {

    boolean rsaValidateSigning(String signature, String stringPubKey, RSAPublicKey pubKey);

    byte[] rsaSigning(byte[] bytesToSign, RSAPrivateKey privateKey);

}
