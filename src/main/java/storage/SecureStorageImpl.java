/*
 * Stores strings through a persistence layer, encrypted with an Encryptor. put encrypts the
 * value's bytes and saves them as a string; get reads, decrypts and decodes. A missing entry reads
 * back as "", because "" is the default that persistence is asked for.
 */
package storage;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import crypto.Encryptor;

public class SecureStorageImpl implements SecureStorage {
    private final Persistence persistence;
    private final Encryptor encryptor;

    public SecureStorageImpl(Persistence persistence, Encryptor encryptor) {
        this.persistence = persistence;
        this.encryptor = encryptor;
    }

    @Override
    public void remove(String tag) {
        persistence.remove(tag);
    }

    @Override
    public String get(String tag) {
        // The "" default yields zero bytes, so decryption is skipped and "" is returned; an absent
        // key and a stored empty result look the same.
        byte[] dataBytes = persistence.get(tag, "").getBytes();
        byte[] decData = new byte[0];
        String result = "";

        if(dataBytes.length > 0)
            decData = encryptor.decrypt(dataBytes);

        if(decData.length > 0)
            result = new String(decData);

        return result;
    }

    @Override
    public void clearAuthData(String pinTag) {
        persistence.remove("PIN_TAG");
        persistence.remove("FINGERPRINT_TAG");
    }

    @Override
    public void put(String tag, String authMode) {
        // The value's bytes use the platform charset, which matches the new String decoding in
        // get.
        byte[] encData = encryptor.encrypt(authMode.getBytes());
        // With AesGcmEncryptor the encrypted bytes are hex text, so turning them into a String
        // keeps them intact for get.
        persistence.put(tag, new String(encData));
    }
}
