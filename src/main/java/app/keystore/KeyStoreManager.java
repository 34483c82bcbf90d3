/*
 * Holds one KeyStore, preferring the Android provider and falling back to the platform default
 * type, and hands out the key stored under the fixed alias "detectIdAlias". getOrCreateKey is the
 * entry point: it generates a new key in the Android provider when the loaded store lacks the
 * alias, reads the stored key otherwise, and turns failures into SdkException. loadKey and
 * generateKey are the two paths it delegates to.
 */
package app.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

import cipher.CipherSettings;
import codec.Base64Utils;
import errors.SdkException;

public final class KeyStoreManager {

    /**
     * Resolved once at class load; FallbackKey reports this same value as its algorithm, and
     * generateKey asks KeyGenerator for it.
     */
    public static final String cipherAlgorithm = Base64Utils.resolveConstant(CipherSettings.CIPHER_CONSTANTS);
    public final KeyStore keyStore;

    /**
     * Each load(null) initializes the store without an input stream; a failure on the Android type
     * moves on to the default type, and if both fail keyStore may be null, which loadKey and
     * getOrCreateKey check.
     */
    public KeyStoreManager() {
        KeyStore storeToUse = null;
        try {
            storeToUse = KeyStore.getInstance(KeyStoreType.ANDROID_KEY_STORE.type);
            storeToUse.load(null);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            try {
                storeToUse = KeyStore.getInstance(KeyStoreType.DEFAULT.type);
                storeToUse.load(null);
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e2) {
                // keeps the last instance obtained, if any
            }
        }
        this.keyStore = storeToUse;
    }

    public final Key loadKey(boolean isPrivate)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        if (keyStore == null) {
            throw new KeyStoreException("Uninitialized keystore");
        }

        // The entry is cast to PrivateKeyEntry; true returns its private key, false the public key
        // taken from its certificate.
        final KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("detectIdAlias", null);
        if (isPrivate) {
            return keyEntry.getPrivateKey();
        }
        return keyEntry.getCertificate().getPublicKey();
    }

    public static Key generateKey() {
        Key sk;
        try {
                KeyGenerator keyGenerator =
                        KeyGenerator.getInstance(cipherAlgorithm, "AndroidKeyStore");

                // The alias, encrypt/decrypt purposes, GCM block mode and no padding are fixed, so
                // every generated key lands under the alias that getOrCreateKey later looks up.
                keyGenerator.init(
                        new KeyGenParameterSpec.Builder(
                                "detectIdAlias",
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .build());

                sk = keyGenerator.generateKey();

        } catch (RuntimeException |
                 NoSuchAlgorithmException e) {
            // Both catches convert to the unchecked IllegalStateException, so callers see no
            // checked exception; getOrCreateKey's RuntimeException catch then turns it into
            // SdkException.
            throw new IllegalStateException(e.getMessage(), e);
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e2) {
            throw new IllegalStateException(e2.getMessage(), e2);
        }
        return sk;
    }

    public final Key getOrCreateKey(boolean isPrivate) throws SdkException {
        try {
            Key validKey;
            // isPrivate matters only when keyStore is null; that path reaches loadKey, which
            // throws KeyStoreException for a null store, so an uninitialized store always ends in
            // SdkException here.
            if (keyStore != null && !keyStore.containsAlias("detectIdAlias")) {
                validKey = generateKey();
            } else {
                try {
                    if (keyStore != null) {
                        // A null password is passed; the alias was found just above, so this reads
                        // the stored key instead of generating one.
                        validKey = keyStore.getKey("detectIdAlias", null);
                    } else {
                        validKey = loadKey(isPrivate);
                    }

                } catch (RuntimeException | KeyStoreException | NoSuchAlgorithmException |
                         UnrecoverableEntryException e) {
                    throw new SdkException(e.getMessage());
                }
            }
            return validKey;
        } catch (KeyStoreException | RuntimeException e) {
            throw new SdkException(e.getMessage());
        }
    }

}
