/*
 * Runs QrAuthenticationActivity under Robolectric against a local AuthServer. setUp clears SDK
 * state, starts the server, registers one account from its activation URL and grants the camera
 * permission; tearDown undoes this in reverse. Each scan writes the given content as a QR image
 * that CameraScene serves to the screen's scanner. Outcomes are checked on both sides: the
 * transaction status recorded by the server and the text the screen shows.
 */
package net.teldalix.did.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.privelio.authenticator.R;

import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.pin.view.PinValidationActivity;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationActivity;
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
import standin.server.AuthServer;
import standin.server.PushExchange;
import standin.server.QrExchange;

/**
 * A QR the stand-in server issued, scanned from an image by the app's QR screen, shows
 * its transaction; approving and declining reach the server and the answer is shown (push).
 */
@RunWith(RobolectricTestRunner.class)
public class PushQrAuthenticationTest {

    /**
     * Gives each scan a fresh file for its QR image; the files are removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AuthServer server;
    private Application app;
    /**
     * The one account registered in setUp; every transaction in the tests is issued to it.
     */
    private AuthServer.Registration account;

    @Before
    public void setUp() throws Exception {
        // Resets first so SDK state left by an earlier test cannot affect this registration.
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        DetectID sdk = DetectID.sdk(app);
        // The next line takes the first registration, so it relies on this activation having
        // returned "200".
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        account = server.registrations().get(0);
        // Granted before any QR screen is built, so the screen finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the image so no later camera reads a QR left over from this test.
        CameraScene.show(null);
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void scannedTransactionsAreAnsweredAndARejectedScanShowsItsMessage() throws Exception {
        // The returned transaction carries the QR content, the offline code the screen must show,
        // and a status the server updates when the app answers.
        QrExchange.QrTransaction approved = QrExchange.of(server).issue(account, "transfer", "Pay 10 EUR to Ana");
        ActivityController<QrAuthenticationActivity> shown = scan(approved.content);
        Activity screen = shown.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrTransactionDialogContainer).getVisibility());
        // Issued as "transfer" but expected as "Transfer", so the screen capitalises the type.
        assertEquals("Transfer", AppScreens.text(screen, R.id.qrTransactionDialogTitle));
        assertEquals("Pay 10 EUR to Ana", AppScreens.text(screen, R.id.qrTransactionDialogMessage));
        assertEquals(approved.offlineCode, AppScreens.text(screen, R.id.codeTextView));
        // The PIN screen closing over it after an unlock leaves the transaction to be answered.
        shown.pause();
        // Built while the QR screen is paused, then the QR screen is stopped, matching the order
        // in which Android covers one activity with another.
        ActivityController<PinValidationActivity> unlock = Robolectric.buildActivity(PinValidationActivity.class).setup();
        shown.stop();
        unlock.get().finish();
        unlock.pause();
        // The QR screen comes back in front before the PIN screen is destroyed, as happens when
        // the covering activity finishes.
        shown.restart().start().resume();
        unlock.stop().destroy();
        // Gives any delayed reaction to the return time to run before the screen is checked to
        // still be open.
        AppScreens.settle(1500);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.confirmButton).performClick();
        // Waits for both conditions because the server records the answer and the screen closes at
        // separate moments.
        CoreSdkFixture.await(() -> approved.status == PushExchange.CONFIRMED && screen.isFinishing());
        assertEquals("The transaction was approved.", AppScreens.snackbarText(screen));

        QrExchange.QrTransaction declined = QrExchange.of(server).issue(account, "Login", "Sign in on the web");
        Activity second = scan(declined.content).get();
        second.findViewById(R.id.cancelButton).performClick();
        CoreSdkFixture.await(() -> declined.status == PushExchange.DECLINED && second.isFinishing());
        assertEquals("The transaction was declined.", AppScreens.snackbarText(second));

        // Encodes an activation URL with "l" 0 instead of an issued transaction; the screen
        // rejects it at once and shows the service message.
        Activity rejected = scan("{\"u\":\"" + server.newActivationUrl() + "\",\"l\":0}").get();
        assertTrue(rejected.isFinishing());
        assertEquals("The service is not available. Try again later.", AppScreens.snackbarText(rejected));
    }

    @Test
    public void aScreenForNoStoredAccountClosesWithTheServiceMessage() throws Exception {
        // Position 1 while setUp stored a single account, so no stored account matches.
        Intent intent = new Intent(app, QrAuthenticationActivity.class).putExtra("ACCOUNT_LIST_POSITION", 1);
        Activity screen = Robolectric.buildActivity(QrAuthenticationActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals("The service is not available. Try again later.", AppScreens.snackbarText(screen));
    }

    /** Opens the QR screen, lets the scanner see a QR code of the content, and returns the screen's controller. */
    private ActivityController<QrAuthenticationActivity> scan(String content) throws Exception {
        // Writes the content as a QR image to a new file and makes it what the camera sees.
        CameraScene.show(CameraScene.writeQr(content, folder.newFile()));
        ActivityController<QrAuthenticationActivity> screen = Robolectric.buildActivity(QrAuthenticationActivity.class).setup();
        AppScreens.scanQr(screen, 238);
        return screen;
    }
}
