/*
 * Declares the cryptography operations: symmetric encryption with the device key or a given key
 * string, asymmetric encryption, RSA signing and checking, hashing, and RSA key storage, plus
 * getters for the underlying encryptors. CryptoServiceImpl implements it by delegating to those
 * encryptors.
 */
package net.teldalix.did.crypto;

import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.RsaSigner;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import java.security.Key;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public interface CryptoService {

   /**
    * The device key variants take no key argument. CryptoServiceImpl derives the AES key from the
    * device fingerprint key on each call.
    */
   String encryptWithDeviceKey(String data);
   String decryptWithDeviceKey(String data);

   String encryptWithKeyString(String data, String key);
   String decryptWithKeyString(String data, String key);

   String encryptAsymmetric(String data, Key key);
   String decryptAsymmetric(String data, Key key);


   String signWithPrivateKey(String data, RSAPrivateKey privateKey);
   boolean rsaValidateSigning(String data,String signature, RSAPublicKey publicKey);

   String hashMd5(String data);
   String generateRandomAesKeyHash();

   //Assymetric Key management

   AccountPairKey getRSAPairKey(int deviceFingerPrintkeySize);
   void createRsaPairKey(boolean override, AccountPairKey pairKey, String privatePrefix, String publicPrefix, String alias);
   RSAPublicKey readRsaPublicKey(String keyRsaPublicLocation, String deviceid);
   void saveRSAKey(String pemFormat, String type, String keyRsaPublicLocation, String deviceid);
   RSAPrivateKey readRsaPrivateKey(String keyRsaPrivateLocation, String deviceid);
   AccountPairKey getAccountPairKey(Key publicKey, Key privateKey);

   /**
    * In CryptoServiceImpl the result is whatever RsaKeysManager.removeKey returns.
    */
   boolean removeKey(String location, String fileName);

    RsaSigner getRsaSigner();
    SymmetricalEncryptor getSymmetricalEncryptor();
    RsaKeysManager getRsaKeysManager();
    AsymmetricalEncryptor getAsymmetricalEncryptor();


}
