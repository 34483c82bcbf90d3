package com.privelio.did.sdk.offline;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 12, SDK side: DetectID's OFFLINE_API decrypts a challenge QR made for this device (core).
 * The challenges are made here the way a server would: AES/CBC under PBKDF2 of the device key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreOfflineControllerTest {

    private DetectID sdk;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        sdk = DetectID.sdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        CoreSdkFixture.reset();
    }

    @Test
    public void challengeMadeForThisDeviceGivesItsToken() throws Exception {
        assertEquals("ok:48213377", tokenFor(challengeQr(sdk.getDeviceID(), "48213377")));
    }

    @Test
    public void otherQrsAndAnotherDevicesChallengeGiveTheirErrors() throws Exception {
        assertEquals("error:20510", tokenFor(""));
        assertEquals("error:20511", tokenFor("{\"u\":\"http://127.0.0.1/code=A\",\"l\":0}"));
        assertEquals("error:20511", tokenFor("not a challenge"));

        String otherDevice = "0123456789abcdef0123456789abcdef";
        String token = "48213377";
        // A wrong key passes the padding check one time in about 256: pick a token for which it fails.
        while (decrypts(challenge(otherDevice, token), sdk.getDeviceID())) {
            token = String.valueOf(Long.parseLong(token) + 1);
        }
        assertEquals("error:20512", tokenFor(challengeQr(otherDevice, token)));
    }

    private String tokenFor(String qr) {
        final String[] result = new String[1];
        sdk.OFFLINE_API.getTokenValue(qr, new OfflineAuthListener() {
            @Override
            public void onSuccess(String token) {
                result[0] = "ok:" + token;
            }

            @Override
            public void onError(int code, String message) {
                result[0] = "error:" + code;
            }
        });
        return result[0];
    }

    private static String challengeQr(String deviceKey, String token) throws GeneralSecurityException {
        return "{\"challenge\":\"" + challenge(deviceKey, token) + "\"}";
    }

    private static String challenge(String deviceKey, String token) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, deviceKey)
                .doFinal(token.getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean decrypts(String challenge, String deviceKey) throws GeneralSecurityException {
        try {
            cipher(Cipher.DECRYPT_MODE, deviceKey).doFinal(Base64.getDecoder().decode(challenge));
            return true;
        } catch (javax.crypto.BadPaddingException e) {
            return false;
        }
    }

    private static Cipher cipher(int mode, String deviceKey) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                deviceKey.toCharArray(), "ed076287532e86365e841e92bfc50d8c".getBytes(StandardCharsets.UTF_8), 65536, 128))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec("OA3R2SgbOyQhJu7=".getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
