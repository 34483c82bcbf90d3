/*
 * Implements CryptoService by delegating to the injected encryptors and helper functions, turning
 * Strings into bytes and results back into Strings. Methods named for the device key derive an AES
 * key from the device fingerprint key each time they run, so they follow its current value. The
 * single asymmetric encryptor also serves as the RSA key manager and signer, so one object handles
 * encryption, signing and key files.
 */
package net.teldalix.did.crypto;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.RsaSigner;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import static com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper.generateRandomAESkeyHash;
import static com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper.getAesKeyFromString;
import static com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper.getHashMD5;

public class CryptoServiceImpl implements CryptoService {

    private RsaSigner rsaSigner;
    private DeviceRecognition deviceRecognition;
    private SymmetricalEncryptor symmetricalEncryptor;
    private AsymmetricalEncryptor asymmetricalEncryptor;
    private RsaKeysManager rsaKeysManager;


    /**
     * The asymmetric encryptor is cast to RsaKeysManager and RsaSigner. The object passed in must
     * implement both interfaces, or construction fails with a ClassCastException.
     */
    public CryptoServiceImpl(final DeviceRecognition deviceRecognition, final SymmetricalEncryptor symmetricalEncryptor,
                             final AsymmetricalEncryptor asymmetricalEncryptor) {
        this.deviceRecognition = deviceRecognition;
        this.symmetricalEncryptor = symmetricalEncryptor;
        this.asymmetricalEncryptor = asymmetricalEncryptor;
        this.rsaKeysManager = (RsaKeysManager) asymmetricalEncryptor;
        this.rsaSigner = (RsaSigner) asymmetricalEncryptor;
    }

    public RsaSigner getRsaSigner() {
        return rsaSigner;
    }

    /**
     * data.getBytes() and new String(...) both use the platform default charset.
     * decryptWithDeviceKey converts its input the same way and derives the same key, so the two
     * pair up while the fingerprint key is unchanged.
     */
    @Override
    public String encryptWithDeviceKey(final String data) {
        return new String(symmetricalEncryptor
                .encrypt(data.getBytes(),
                        getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey())));
    }

    /**
     * Passes the fingerprint-derived AES key along with the location and device id, the same key
     * that createRsaPairKey passes. readRsaPrivateKey does the same for the private key.
     */
    public RSAPublicKey readRsaPublicKey(String keyRsaPublicLocation, String deviceid) {
        return rsaKeysManager
                .readRSAPublicKeyFromFile(keyRsaPublicLocation,
                        deviceid,
                        getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey()));
    }

    public RsaKeysManager getRsaKeysManager() {
        return rsaKeysManager;
    }

    /**
     * The key string versions let the caller choose the key: getAesKeyFromString turns the given
     * key text into the AES key instead of using the device fingerprint key.
     */
    @Override
    public String decryptWithKeyString(String data, String key) {
        return new String(symmetricalEncryptor
                .decrypt(data.getBytes(),
                        getAesKeyFromString(key)));
    }

    @Override
    public AccountPairKey getAccountPairKey(Key publicKey, Key privateKey) {
        return rsaKeysManager.getAccountPairKey(publicKey, privateKey);
    }

    @Override
    public AccountPairKey getRSAPairKey(int deviceFingerPrintKeySize) {
        return rsaKeysManager.getRSAPairKey(deviceFingerPrintKeySize);
    }

    public SymmetricalEncryptor getSymmetricalEncryptor() {
        return symmetricalEncryptor;
    }

    public String hashMd5(String data) {
        return getHashMD5(data);
    }

    public String encryptWithKeyString(String data, String key) {
        return new String(symmetricalEncryptor
                .encrypt(data.getBytes(),
                        getAesKeyFromString(key)));
    }

    /**
     * Encrypts with the given key. decryptAsymmetric takes the matching key, and both convert
     * Strings through the default charset.
     */
    @Override
    public String encryptAsymmetric(String data, Key publicKey) {
        return new String (asymmetricalEncryptor.encrypt(data.getBytes(), publicKey));
    }


    /**
     * Signs the raw bytes of data and returns the signature bytes as a String. rsaValidateSigning
     * takes the data and the signature text and delegates the check to the same signer.
     */
    public String signWithPrivateKey(final String data, final RSAPrivateKey privateKey) {
        return new String(rsaSigner.rsaSigning(data.getBytes(), privateKey));
    }

    /**
     * Only InvalidKeyException is caught here, and it is rethrown as an EncryptionException that
     * keeps only the message, not the cause.
     */
    @Override
    public void createRsaPairKey(boolean override, AccountPairKey pairKey, String privatePrefix, String publicPrefix, String alias ) {
        try {
            rsaKeysManager.createRSAPairKey(pairKey,
                    privatePrefix,
                    publicPrefix,
                    alias,
                    getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey()));
        } catch (InvalidKeyException e) {
            throw new EncryptionException(e.getMessage());
        }
    }

    /**
     * The device fingerprint key is the input the helper uses to produce the random AES key hash.
     */
    @Override
    public String generateRandomAesKeyHash() {
        return generateRandomAESkeyHash(deviceRecognition.getDeviceFingerprintKey());
    }

    @Override
    public boolean removeKey(String location, String fileName) {
        return rsaKeysManager.removeKey(location, fileName);
    }

    public boolean rsaValidateSigning(String data, String signatureBase64, RSAPublicKey publicKey){
        return rsaSigner.rsaValidateSigning(data, signatureBase64, publicKey);
    }

    /**
     * Unlike the read methods, saving passes no fingerprint-derived key, only the PEM text, type,
     * location and device id.
     */
    @Override
    public void saveRSAKey(String pemFormat, String type, String keyRsaPublicLocation, String deviceid) {
        rsaKeysManager.saveRSAKey(pemFormat, type, keyRsaPublicLocation, deviceid);
    }

    @Override
    public AsymmetricalEncryptor getAsymmetricalEncryptor() {
        return asymmetricalEncryptor;
    }

    public String decryptWithDeviceKey(final String data) {
        return new String(symmetricalEncryptor
                .decrypt(data.getBytes(),
                        getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey())));
    }


    @Override
    public String decryptAsymmetric(String data, Key privateKey) {
        return new String (asymmetricalEncryptor.decrypt(data.getBytes(), privateKey));
    }

    @Override
    public RSAPrivateKey readRsaPrivateKey(String keyRsaPrivateLocation, String deviceid) {
        return rsaKeysManager
                .readRSAPrivateKeyFromFile(keyRsaPrivateLocation,
                        deviceid,
                        getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey()));
    }

}
