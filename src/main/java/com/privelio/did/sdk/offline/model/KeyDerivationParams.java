/*
 * Holds PBKDF2 key-derivation settings in fields that are set only in the constructor.
 * DeviceKeyProvider reads these settings from defaults().
 */
package com.privelio.did.sdk.offline.model;

public class KeyDerivationParams {

    private String salt;
    private String kdfAlgorithm;
    private String keyAlgorithm;
    private int iterations;
    private int keyLength;

    public KeyDerivationParams(
            String salt,
            String kdfAlgorithm,
            String keyAlgorithm,
            int iterations,
            int keyLength
    ) {
        this.salt = salt;
        this.kdfAlgorithm = kdfAlgorithm;
        this.keyAlgorithm = keyAlgorithm;
        this.iterations = iterations;
        this.keyLength = keyLength;
    }

    /**
     * PBKDF2WithHmacSHA1 runs 65536 iterations and yields 128 bits, which are used as an AES key.
     * Changing any value here changes every derived key, and challenges encrypted under the old
     * key would then fail to decrypt.
     */
    public static KeyDerivationParams defaults() {
        return new KeyDerivationParams(
                "ed076287532e86365e841e92bfc50d8c",
                "PBKDF2WithHmacSHA1",
                "AES",
                65536,
                128
        );
    }

    public int getKeyLength() {
        return keyLength;
    }

    public String getSalt() {
        return salt;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public String getKdfAlgorithm() {
        return kdfAlgorithm;
    }

    public int getIterations() {
        return iterations;
    }

}
