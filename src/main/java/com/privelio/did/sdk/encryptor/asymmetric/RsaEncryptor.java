/*
 * Handles RSA key pairs: it generates them, encrypts and decrypts with PKCS#1 padding as Base64
 * text, signs and verifies with SHA1withRSA, and keeps keys in storage. To store a key,
 * createRSAPairKey turns each modulus and exponent into a decimal string and encrypts it with a
 * master key through the symmetric encryptor. saveRSAKey then writes it through the files handler
 * under a name built by buildKeyName. The read methods reverse this: they fetch the exponent and
 * modulus entries, decrypt them with the same master key, parse them back to BigInteger and
 * rebuild the key with KeyFactory. The context, encryptor and files handler are set once by the
 * public constructor and shared by every storage call.
 */
package com.privelio.did.sdk.encryptor.asymmetric;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.RsaSigner;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;
import com.privelio.did.sdk.encryptor.exceptions.SaveRsaKeyEncryption;
import com.privelio.did.sdk.encryptor.legacy.files.FilesHandler;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * {@link RsaEncryptor} is a class that implements the {@link AsymmetricalEncryptor} interface
 * in order to define the methods to encrypt and decrypt the information using the
 * Asymmetrical Ciphers. It also implements the interfaces {@link RsaKeysManager} used to save
 * and read the keys and the interface {@link RsaSigner} used to sign a document.
 */

public class RsaEncryptor implements AsymmetricalEncryptor, RsaKeysManager, RsaSigner {

    /**
     * Entry names passed to the files handler when a stored key is read, and used to pick the
     * exponent and modulus strings out of the map it returns.
     */
    private String modulusKey = "modulus";
    private String exponentKey = "exponent";

    /**
     * Symmetric encryptor that wraps each key component with the master key on save and unwraps it
     * on read.
     */
    private KeyBasedEncryptor encryptor;
    private FilesHandler filesHandler;
    private Context context;

    private RsaEncryptor() {
    }

    public RsaEncryptor(Context context, KeyBasedEncryptor symmetricalEncryptor, FilesHandler filesHandler) {
        this.context = context;
        this.encryptor = symmetricalEncryptor;
        this.filesHandler = filesHandler;
    }

    /**
     * Encrypts the modulus and exponent of both keys of the given pair with the master key and
     * saves them through the files handler, one entry for the private key and one for the public key.
     */
    @Override
    public void createRSAPairKey(AccountPairKey pair, String prefix, String privateKeyName, String publicKeyName, Key masterKey) {

        RSAPublicKeySpec pblKey = pair.pblKey;
        RSAPrivateKeySpec prvKey = pair.prvKey;

        // Components become decimal strings through BigInteger.toString, the form that
        // buildPublicKey and buildPrivateKey parse back with new BigInteger(String).
        String pblModulus       = pblKey.getModulus().toString();
        String pblExponent      = pblKey.getPublicExponent().toString();
        String prvModulus       = prvKey.getModulus().toString();
        String prvPrivateExp    = prvKey.getPrivateExponent().toString();

        // encrypt every key component with the master key before saving it
        String pblModulusEnc    = new String(encryptor.encrypt(pblModulus.getBytes(), masterKey));
        String pblExpEnc        = new String(encryptor.encrypt(pblExponent.getBytes(), masterKey));
        String prvModulusEnc    = new String(encryptor.encrypt(prvModulus.getBytes(), masterKey));
        String prvExpEnc        = new String(encryptor.encrypt(prvPrivateExp.getBytes(), masterKey));

        // The private entry holds the private exponent and the public entry holds the public
        // exponent, each next to the same modulus, under names built by buildKeyName.
        saveRSAKey(prefix, privateKeyName, prvExpEnc, prvModulusEnc);
        saveRSAKey(prefix, publicKeyName, pblExpEnc, pblModulusEnc);
    }

    @Override
    public byte[] decrypt(byte[] data, Key key) {
        byte[] output = new byte[0];
        try {
            // checkInput's IllegalArgumentException is not in the catch list, so null data or a
            // null key still throws instead of returning the empty array.
            checkInput(data, key);
            Cipher cipher = createCipher(key, Cipher.DECRYPT_MODE);
            // Input is Base64 text as produced by encrypt; the decoder accepts it with or without
            // line breaks.
            output = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            // failures yield an empty result
        }
        return output;
    }

    @Override
    public byte[] encrypt(byte[] data, Key key) {
        byte[] output;
        try {
            checkInput(data, key);
            Cipher cipher = createCipher(key, Cipher.ENCRYPT_MODE);
            // With PKCS#1 v1.5 padding the plaintext can be at most the modulus length minus 11
            // bytes, e.g. 256 - 11 = 245 bytes for a 2048-bit key, so longer data cannot be
            // encrypted in one call.
            String encodedText = Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
            // Base64.DEFAULT breaks lines every 76 characters; removing the newlines leaves one
            // line of text.
            output = encodedText.replace("\n", "").getBytes();
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            throw new EncryptionException(e.getMessage());
        }
        return output;
    }

    @Override
    public AccountPairKey getAccountPairKey(Key pblKey, Key prvKey) {
        // On any failure the warning is logged and the pair is returned with only the fields set
        // before the failure, so callers must check pblKey and prvKey.
        AccountPairKey keys = new AccountPairKey();
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            keys.pblKey = factory.getKeySpec(pblKey, RSAPublicKeySpec.class);
            keys.prvKey = factory.getKeySpec(prvKey, RSAPrivateKeySpec.class);
        } catch (Exception e) {
            logWarning("getAccountPairKey", e.getMessage());
        }
        return keys;
    }

    @Override
    public AccountPairKey getRSAPairKey(int keyLength) {
        AccountPairKey keys = new AccountPairKey();
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            // An unsupported key length fails here; the catch below logs it and returns an
            // unfilled pair instead of throwing.
            keyGen.initialize(keyLength);
            KeyPair keyPair = keyGen.genKeyPair();
            PublicKey pub = keyPair.getPublic();
            PrivateKey prv = keyPair.getPrivate();
            KeyFactory factory = KeyFactory.getInstance("RSA");
            keys.pblKey = factory.getKeySpec(pub, RSAPublicKeySpec.class);
            keys.prvKey = factory.getKeySpec(prv, RSAPrivateKeySpec.class);
        } catch (Exception e) {
            logWarning("getRSAPairKey", e.getMessage());
        }
        return keys;
    }

    /**
     * Shared precondition for encrypt and decrypt; a null key throws without a message.
     */
    void checkInput(byte[] data, Key key) {
        if (data == null) {
            throw new IllegalArgumentException("Null input data");
        }
        if (key == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public RSAPrivateKey readRSAPrivateKeyFromFile(String prefix, String privateKeyName, Key masterKey) {

        // Uses the same combined name as saveRSAKey, so the prefix and name must match those given
        // at save time.
        privateKeyName = buildKeyName(prefix, privateKeyName);

        Map<String, String> map = filesHandler.readFromFile(context, privateKeyName, this.exponentKey, this.modulusKey);

        // A missing entry gives null here, and the getBytes call below then throws
        // NullPointerException.
        String exponent = map.get(this.exponentKey);
        String modulus  = map.get(this.modulusKey);

        String decExpStr = new String(encryptor.decrypt(exponent.getBytes(), masterKey));
        String decModulusStr = new String(encryptor.decrypt(modulus.getBytes(), masterKey));

        // The decrypted strings must be decimal integers; otherwise new BigInteger throws
        // NumberFormatException, which buildPrivateKey does not catch.
        return (RSAPrivateKey) buildPrivateKey(decExpStr, decModulusStr);
    }

    @Override
    public RSAPublicKey readRSAPublicKeyFromFile(String prefix, String publicKeyName, Key masterKey) {

        publicKeyName = buildKeyName(prefix, publicKeyName);

        Map<String, String> map = filesHandler.readFromFile(context, publicKeyName, this.exponentKey, this.modulusKey);

        String exponent = map.get(this.exponentKey);
        String modulus  = map.get(this.modulusKey);

        String decExpStr = new String(encryptor.decrypt(exponent.getBytes(), masterKey));
        String decModulusStr = new String(encryptor.decrypt(modulus.getBytes(), masterKey));

        // Arguments go exponent first, matching buildPublicKey's parameters, while
        // RSAPublicKeySpec itself takes the modulus first.
        return (RSAPublicKey) buildPublicKey(decExpStr, decModulusStr);
    }

    @Override
    public boolean removeKey(String prefix, String keyName) {

        keyName = buildKeyName(prefix, keyName);

        // Deletes the entry under the same prefixed name used for saving and returns the files
        // handler's result.
        return filesHandler.deleteFile(keyName);
    }


    // ==================== HELPERS ==================== //

    private String buildKeyName(String prefix, String privateKeyName) {
        // Example: prefix "acct" and name "main" give "acct-main"; a null or empty prefix returns
        // the name unchanged, and save, read and remove all share this rule.
        if (prefix != null && prefix.length() > 0) {
            return String.format("%s-%s", prefix, privateKeyName);
        }
        return privateKeyName;
    }

    private PublicKey buildPublicKey(String exponent, String modulus) {
        try {
            BigInteger bigIntExp = new BigInteger(exponent);
            BigInteger bigIntMod = new BigInteger(modulus);

            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec pubSpec = new RSAPublicKeySpec(bigIntMod, bigIntExp);
            return factory.generatePublic(pubSpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // Key-building failures are reported as DecryptionException because these helpers are
            // called only on the read path.
            throw new DecryptionException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }

    private PrivateKey buildPrivateKey(String exponent, String modulus) {
        try {
            BigInteger bigIntExp = new BigInteger(exponent);
            BigInteger bigIntMod = new BigInteger(modulus);

            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPrivateKeySpec prvSpec = new RSAPrivateKeySpec(bigIntMod, bigIntExp);
            return factory.generatePrivate(prvSpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new DecryptionException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }

    }

    @Override
    public void saveRSAKey(String prefix, String keyAlias, String exponent, String modulus) {
        if (TextUtils.isEmpty(prefix)
                && TextUtils.isEmpty(keyAlias)
                && TextUtils.isEmpty(exponent)
                && TextUtils.isEmpty(modulus)) {
            throw new SaveRsaKeyEncryption("Null arguments");
        }

        keyAlias = buildKeyName(prefix, keyAlias);

        // The exponent and modulus are stored as given; createRSAPairKey passes strings it has
        // already encrypted.
        filesHandler.saveToFile(keyAlias, exponent, modulus);
    }

    private Cipher createCipher(Key key, int opMode) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // A new Cipher is created per call, so no cipher state is kept between operations.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(opMode, key);
        return cipher;
    }

    private static void logWarning(String finalMethod, String s) {
        // Warnings are tagged with this class's canonical name and the name of the calling method.
        LogUtils.logWarningWithPriority(RsaEncryptor.class.getCanonicalName(), finalMethod, s, LogMessagePriority.IMPORTANT_AND_URGENT);
    }

    @Override
    public byte[] rsaSigning(byte[] rawTxt, RSAPrivateKey rsaPrvKey) {
        byte[] signatureBytes;
        try {
            // Using prvKey, a digital "ticket" is created for the message to be delivered
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(rsaPrvKey);
            sig.update(rawTxt);
            signatureBytes = sig.sign();
            // Unlike encrypt, this Base64 text keeps the DEFAULT line breaks; a 256-byte signature
            // becomes 344 characters split over lines, and rsaValidateSigning's decode accepts
            // them.
            byte[] base64SignEncoded = Base64.encodeToString(signatureBytes, Base64.DEFAULT).getBytes();
            return base64SignEncoded;
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new DecryptionException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }

    @Override
    public boolean rsaValidateSigning(String signatureStr, String rawTxt, RSAPublicKey rsaPubKey) {
        try {
            byte[] signatureBytes = Base64.decode(signatureStr, Base64.DEFAULT);
            // Verification hashes the UTF-8 bytes of rawTxt ("UTF8" is a Java alias), so a
            // signature from rsaSigning matches only if the bytes it signed were that same
            // encoding.
            byte[] rawTxtBytes = rawTxt.getBytes("UTF8");
            // Using the public key, the signature is checked against the message
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(rsaPubKey);
            sig.update(rawTxtBytes, 0, rawTxtBytes.length);
            // A signature that does not match returns false rather than throwing.
            return sig.verify(signatureBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | UnsupportedEncodingException e) {
            throw new DecryptionException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }
}
