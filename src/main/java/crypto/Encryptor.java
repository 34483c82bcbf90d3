/*
 * Contract for a symmetric byte-array cipher, in which decrypt reverses the output of encrypt.
 */
package crypto;

public interface Encryptor {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
