/*
 * Declares encryption and decryption of raw key bytes under a given Key, both returning byte
 * arrays.
 */
package app.crypto;

import java.security.Key;

import app.errors.CryptoException;
import app.errors.DecryptionException;

public interface KeyCipher {
    byte[] encrypt(byte[] key, Key k) throws CryptoException, DecryptionException;

    byte[] decrypt(byte[] encrypted, Key k) throws DecryptionException;
}
