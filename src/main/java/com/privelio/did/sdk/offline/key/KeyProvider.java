/*
 * Supplies the key used to decrypt offline challenges; a derivation failure surfaces as one of the
 * two declared checked exceptions.
 */
package com.privelio.did.sdk.offline.key;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public interface KeyProvider {
    Key generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException;
}
