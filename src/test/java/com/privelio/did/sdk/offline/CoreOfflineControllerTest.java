/*
 * Calls OFFLINE_API.getTokenValue with inputs that are not a valid challenge for this device and
 * checks the error code each one gives. It also checks the offline symmetric encryptor's round
 * trip on its own. Every test starts and ends with CoreSdkFixture.reset, so no SDK state carries
 * over between tests. tokenFor turns the listener callback into a string: "ok:" plus the token, or
 * "error:" plus the code.
 */
package com.privelio.did.sdk.offline;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.offline.encryptorProvider.DefaultEncryptorProvider;
import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

import java.nio.charset.StandardCharsets;
import java.security.Key;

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
 * DetectID's OFFLINE_API decrypts a challenge QR made for this device (core).
 * The challenges are made by CoreSdkFixture the way a server would: AES/CBC under PBKDF2 of the
 * device key.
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
    public void otherQrsAndAnotherDevicesChallengeGiveTheirErrors() throws Exception {
        // Empty input gives 20510. A registration-shaped QR with u and l, and text that is not
        // JSON at all, both give 20511.
        assertEquals("error:20510", tokenFor(""));
        assertEquals("error:20511", tokenFor("{\"u\":\"http://127.0.0.1/code=A\",\"l\":0}"));
        assertEquals("error:20511", tokenFor("not a challenge"));

        String otherDevice = "0123456789abcdef0123456789abcdef";
        String token = "48213377";
        // A wrong key passes the padding check one time in about 256: pick a token for which it fails.
        while (CoreSdkFixture.decryptsOfflineChallenge(CoreSdkFixture.offlineChallenge(otherDevice, token), sdk.getDeviceID())) {
            // Each retry adds one to the token, for example 48213377 becomes 48213378, and builds
            // a new challenge until this device's key fails to open it.
            token = String.valueOf(Long.parseLong(token) + 1);
        }
        // A challenge that this device cannot decrypt gives 20512.
        assertEquals("error:20512", tokenFor(CoreSdkFixture.offlineChallengeQr(otherDevice, token)));
    }

    @Test
    public void aValueTheOfflineEncryptorSealsOpensAgain() {
        // The key is 16 bytes, so the cipher runs as AES-128.
        Key key = new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES");
        SymmetricalEncryptor encryptor = new DefaultEncryptorProvider().providesSymmetricalEncryptor(key);

        assertEquals("48213377", new String(encryptor.decrypt(encryptor.encrypt("48213377".getBytes(StandardCharsets.UTF_8), key), key), StandardCharsets.UTF_8));
    }

    private String tokenFor(String qr) {
        // A one-element array lets the anonymous listener write a result that the method can then
        // return.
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
        // Only a value set before getTokenValue returns is seen here; a callback delivered later
        // leaves null, and the calling assertion fails.
        return result[0];
    }
}
