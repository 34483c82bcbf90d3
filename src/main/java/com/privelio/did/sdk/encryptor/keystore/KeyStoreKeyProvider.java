/*
 * Hands out the single device key, choosing by API level between an AES key and an RSA pair, and
 * between the Android keystore and a software fallback. getOrCreateKey opens the keystore, creates
 * the key under the alias only when it is absent, then reads it back. When the store cannot be
 * opened, it turns to softwareKey instead. The software keys sit in static fields, so every
 * instance without a working keystore, DEFAULT_PROVIDER included, gets the same key.
 */
package com.privelio.did.sdk.encryptor.keystore;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps the device key under one alias in the Android keystore: an AES key for GCM from API 23
 * on, an RSA key pair before. Where the Android keystore is missing (DEFAULT_PROVIDER, or a runtime
 * without it), the key of the same kind is made in software and kept for the life of the process.
 */
public class KeyStoreKeyProvider implements KeyProvider2 {

    /**
     * A null context makes openKeyStore return null at once, so this provider always takes the
     * software path.
     */
    public static final KeyProvider2 DEFAULT_PROVIDER = new KeyStoreKeyProvider(null);

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "detectIdAlias";

    private static SecretKey softwareSecretKey;
    private static KeyPair softwareKeyPair;

    private final Context context;

    public KeyStoreKeyProvider(Context context) {
        this.context = context;
    }

    @Override
    public Key getOrCreateKey(boolean isPrivate) {
        try {
            KeyStore keyStore = openKeyStore();
            // A store that fails to load is treated like a missing one, and the failure never
            // reaches the caller.
            if (keyStore == null) {
                return softwareKey(isPrivate);
            }
            if (!keyStore.containsAlias(ALIAS)) {
                generateKey();
            }
            // One AES key serves both directions, so isPrivate is ignored from API 23 on.
            if (usesAes()) {
                return keyStore.getKey(ALIAS, null);
            }
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS, null);
            // The public key comes from the self-signed certificate that the keystore stored with
            // the pair in generateKey.
            return isPrivate ? entry.getPrivateKey() : entry.getCertificate().getPublicKey();
        } catch (GeneralSecurityException e) {
            throw new EncryptionException(e.getMessage());
        }
    }

    private KeyStore openKeyStore() {
        if (context == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // Loading with null gives the Android keystore's own persisted contents.
            keyStore.load(null);
            return keyStore;
        } catch (GeneralSecurityException | IOException e) {
            return null;
        }
    }

    private static boolean usesAes() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void generateKey() throws GeneralSecurityException {
        if (usesAes()) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            generator.init(new KeyGenParameterSpec.Builder(ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            generator.generateKey();
        } else {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The certificate's validity runs from now until 30 years from now.
            end.add(Calendar.YEAR, 30);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE);
            generator.initialize(new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(ALIAS)
                    .setSubject(new X500Principal("CN=" + ALIAS))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build());
            generator.generateKeyPair();
        }
    }

    /**
     * Synchronized on the class, so two threads cannot both find a field null and create different
     * keys.
     */
    private static synchronized Key softwareKey(boolean isPrivate) throws GeneralSecurityException {
        if (usesAes()) {
            if (softwareSecretKey == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                softwareSecretKey = generator.generateKey();
            }
            return softwareSecretKey;
        }
        if (softwareKeyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            softwareKeyPair = generator.generateKeyPair();
        }
        // Both halves come from one cached pair, so a value encrypted with getOrCreateKey(false)
        // decrypts with getOrCreateKey(true) in the same process.
        return isPrivate ? softwareKeyPair.getPrivate() : softwareKeyPair.getPublic();
    }
}
