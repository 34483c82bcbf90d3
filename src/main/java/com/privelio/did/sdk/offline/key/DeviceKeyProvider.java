/*
 * Derives the offline decryption key from the device fingerprint string with PBKDF2, using the
 * fixed KeyDerivationParams defaults. Because the salt and settings never change, the same
 * fingerprint always yields the same key.
 */
package com.privelio.did.sdk.offline.key;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.offline.model.KeyDerivationParams;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceKeyProvider implements KeyProvider{

    private DeviceRecognition deviceRecognition;

    public DeviceKeyProvider(DeviceRecognition deviceRecognition) {
        this.deviceRecognition = deviceRecognition;
    }

    @Override
    public Key generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // A null fingerprint fails with NullPointerException at toCharArray below, and the
        // controller reports that as an unknown error.
        String key = deviceRecognition.getDeviceFingerprintKey();

        KeyDerivationParams tokenizerParams = KeyDerivationParams.defaults();
        SecretKeyFactory factory = SecretKeyFactory.getInstance(tokenizerParams.getKdfAlgorithm());
        char[] keyCharacters = key.toCharArray();
        // The salt is the raw bytes of the salt string in the platform charset; the string is not
        // decoded first.
        byte[] salt = tokenizerParams.getSalt().getBytes();
        // 65536 iterations with a key length of 128 bits, so getEncoded returns 16 bytes.
        PBEKeySpec spec = new PBEKeySpec(keyCharacters, salt, tokenizerParams.getIterations(), tokenizerParams.getKeyLength());
        byte[] keyBytes = factory.generateSecret(spec).getEncoded();
        return new SecretKeySpec(keyBytes, tokenizerParams.getKeyAlgorithm());
    }
}
