/*
 * Tests the offline-authentication screen by putting a QR image in front of the camera helper,
 * opening the screen for account position 0 and driving its scan request. The SDK statics are
 * reset before and after each test, and the device key is read once in setUp so that challenges
 * can be encrypted for this device. One test expects the decrypted token in the token view. The
 * other expects an error snackbar and then the screen finishing, both for a QR that is not a
 * challenge and for a challenge made for another device.
 */
package net.teldalix.authenticator.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.privelio.authenticator.R;

import java.time.Duration;

import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.camera.CameraScene;

/** The offline screen scans a challenge QR and shows its token. */
@RunWith(RobolectricTestRunner.class)
public class TokensOfflineScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private String deviceKey;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the device ID is read, so the key comes from an SDK built on this
        // test's application and not from one left behind by an earlier test.
        CoreSdkFixture.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        deviceKey = DetectID.sdk(app).getDeviceID();
    }

    @After
    public void tearDown() throws Exception {
        CameraScene.show(null);
        CoreSdkFixture.reset();
    }

    @Test
    public void showsTheTokenOfAChallengeMadeForThisDevice() throws Exception {
        OfflineAuthActivity screen = scan(CoreSdkFixture.offlineChallengeQr(deviceKey, "48213977"));

        TextView token = screen.findViewById(R.id.tokenTextView);
        // The token arrives through background work, so await runs the main looper, for at most 20
        // s, until the view has text.
        CoreSdkFixture.await(() -> token.getText().length() > 0);
        assertEquals("48213977", token.getText().toString());
    }

    @Test
    public void aQrThatIsNoChallengeAndOneForAnotherDeviceShowTheErrorAndClose() throws Exception {
        String message = OfflineAuthError.ERROR_INVALID_QR_CODE.getMessage();
        // A registration-style QR that has no "challenge" field, so it cannot be taken as an
        // offline challenge.
        OfflineAuthActivity notAChallenge = scan("{\"u\":\"http://127.0.0.1/registration?code=X\",\"l\":0}");
        assertShowsThenCloses(notAChallenge, message);

        // A token encrypted under another device's key, one this device's key does not open.
        String otherDevice = "0123456789abcdef0123456789abcdef";
        String token = "1";
        // A wrong key still gets through PKCS5 padding about one time in 256, so the token grows
        // ("1", "11", "111" and so on) until this device's key fails with bad padding; this makes
        // the encryption error certain rather than nearly certain.
        while (CoreSdkFixture.decryptsOfflineChallenge(CoreSdkFixture.offlineChallenge(otherDevice, token), deviceKey)) {
            token += "1";
        }
        OfflineAuthActivity otherDevicesChallenge = scan(CoreSdkFixture.offlineChallengeQr(otherDevice, token));
        assertShowsThenCloses(otherDevicesChallenge, OfflineAuthError.ERROR_ENCRYPTION_ERROR.getMessage());
    }

    /** Opens the offline screen, which asks the scanner (request 743) for the QR the camera sees. */
    private OfflineAuthActivity scan(String qrText) throws Exception {
        // Each scan writes its QR image to a new temporary file, and the TemporaryFolder rule
        // deletes it after the test.
        CameraScene.show(CameraScene.writeQr(qrText, folder.newFile()));
        Intent intent = new Intent(app, OfflineAuthActivity.class).putExtra("ACCOUNT_LIST_POSITION", 0);
        ActivityController<OfflineAuthActivity> screen = Robolectric.buildActivity(OfflineAuthActivity.class, intent).setup();
        // 743 is the request code the screen is expected to use for the scanner; scanQr returns
        // the QR result under that code.
        AppScreens.scanQr(screen, 743);
        return screen.get();
    }

    private void assertShowsThenCloses(OfflineAuthActivity screen, String message) throws Exception {
        assertEquals(message, AppScreens.snackbarText(screen));
        // Advances 1500 ms of looper time, so that any delayed finish the screen posts after
        // showing the snackbar has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
    }
}
