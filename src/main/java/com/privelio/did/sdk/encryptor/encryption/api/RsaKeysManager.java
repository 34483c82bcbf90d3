/*
 * Contract for generating RSA key pairs of a given bit size and building a pair from two keys. It
 * also saves keys by client id and account id, reads either half back with a cryptography key, and
 * removes them. createRSAPairKey takes a client id, branch key, mobile id and cryptography key,
 * and may throw InvalidKeyException.
 */
package com.privelio.did.sdk.encryptor.encryption.api;

import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public interface RsaKeysManager {

    void createRSAPairKey(AccountPairKey rsaKey, String clientId, String applicableBranchKey, String mobileId, Key cryptographyKey) throws InvalidKeyException;

    void saveRSAKey(String clientId, String accountId, String publicKey, String privateKey);

    boolean removeKey(String clientId, String accountId);

    AccountPairKey getAccountPairKey(Key privateKey, Key publicKey);

    RSAPublicKey readRSAPublicKeyFromFile(String clientId, String accountId, Key cryptographyKey);

    AccountPairKey getRSAPairKey(int bits);

    public RSAPrivateKey readRSAPrivateKeyFromFile(String clientId, String accountId, Key cryptographyKey);

}
