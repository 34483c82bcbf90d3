/*
 * Checks two envelope primitives on their own. The first is an AES round trip whose ciphertext
 * comes out as lowercase hex bytes. The second is an RSA signature that verifies only the text it
 * was made over. Both tests run under Robolectric, and RsaEncryptor is built with the application
 * context and two null arguments.
 */
package com.privelio.did.sdk.encryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privelio.did.sdk.encryptor.asymmetric.RsaEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.encryptor.symmetric.AesEncryptor;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message envelope that every server exchange rests on: AES as lowercase hex, SHA1withRSA. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeCryptoTest {

    @Test
    public void aesHexRoundTripUnderTheCodeKey() {
        // The AES key is built through EncryptHelper from the MD5 hash of "ABC123".
        Key key = EncryptHelper.getAesKeyFromString(EncryptHelper.getHashMD5("ABC123"));
        AesEncryptor aes = new AesEncryptor(key);
        byte[] plain = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);

        // encrypt returns the bytes of hex text, so they are read as an ASCII String before the
        // pattern check.
        String hex = new String(aes.encrypt(plain, key), StandardCharsets.US_ASCII);

        assertTrue(hex.matches("[0-9a-f]+"));
        // decrypt takes the same hex bytes back and must return the plain bytes exactly.
        assertArrayEquals(plain, aes.decrypt(hex.getBytes(StandardCharsets.US_ASCII), key));
    }

    @Test
    public void signatureVerifiesOnlyTheSignedText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RsaEncryptor rsa = new RsaEncryptor(RuntimeEnvironment.getApplication(), null, null);

        // rsaSigning returns bytes of text, which rsaValidateSigning takes back as a String.
        String signature = new String(rsa.rsaSigning("message".getBytes(StandardCharsets.UTF_8),
                (RSAPrivateKey) pair.getPrivate()), StandardCharsets.US_ASCII);

        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        assertTrue(rsa.rsaValidateSigning(signature, "message", publicKey));
        // Changing one character of the text, "message" to "messagf", makes the same signature
        // fail.
        assertFalse(rsa.rsaValidateSigning(signature, "messagf", publicKey));
    }
}
