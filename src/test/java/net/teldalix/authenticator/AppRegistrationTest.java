/*
 * Drives the registration screens under Robolectric against a local AuthServer, and checks each
 * result both in the SDK's stored accounts and in the server's registration list. Each test starts
 * from the RegisterActivity built in setUp and moves between screens with AppScreens.follow, which
 * takes the next started intent and builds that activity. The SDK's background work is awaited
 * with AppScreens' looper-running waits. The code and QR tests end on the accounts screen after
 * the name dialog, and the failure test reads snackbar messages and finds nothing registered.
 */
package net.teldalix.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import java.io.File;
import java.util.List;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.entercode.EnterCodeActivity;
import net.teldalix.authenticator.register.RegisterActivity;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.registration.qr.QRCodeDeviceRegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.camera.CameraScene;
import standin.server.AuthServer;

/** Registration by code and by QR from the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppRegistrationTest {

    /**
     * Gives each test a fresh folder for the QR image file; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AuthServer server;
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        server = AuthServer.start();
        // The screens read the app config, so the main looper runs until the config has loaded
        // before any screen is built.
        AppScreens.awaitConfig();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the image CameraScene shows so no later test sees the QR, and resets the SDK
        // after stopping the server so each test starts without accounts.
        CameraScene.show(null);
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void codeRegistrationNamesTheAccountWithinTheLimitAndOpensTheAccounts() throws Exception {
        EnterCodeActivity enterCode = openEnterCode();
        enterCode(enterCode, server.newActivationUrl());

        // The config's accounts.account_name_limit is 20.
        AppScreens.nameAccount(AppScreens.awaitDialog(), "Savings account of Ana Lopez");
        AccountsActivity accounts = AppScreens.follow(AccountsActivity.class);
        // The name goes on once: one accounts screen opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        List<Account> stored = DetectID.sdk(RuntimeEnvironment.getApplication()).getAccounts();
        assertEquals(1, stored.size());
        // Worked example: the typed name has 28 characters, and cut to the limit of 20 it keeps
        // "Savings account of A". The accounts list shows that same cut name.
        assertEquals("Savings account of A", stored.get(0).username);
        assertTrue(stored.get(0).activeOTPAuth);
        assertEquals(1, server.registrations().size());
        RecyclerView list = accounts.findViewById(R.id.accountsRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppScreens.texts(accounts).contains("Savings account of A"));
    }

    @Test
    public void scannedQrRegistersTheAccountUnderItsGivenName() throws Exception {
        String url = server.newActivationUrl();
        // The QR payload is JSON with the activation URL in its u field and 0 in its l field.
        // CameraScene.show makes the camera see the written image.
        File qr = CameraScene.writeQr("{\"u\":\"" + url + "\",\"l\":0}", folder.newFile("registration.png"));
        CameraScene.show(qr);
        // CAMERA is granted before the click so the scanner can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        register.findViewById(R.id.scanQrButton).performClick();
        QRCodeDeviceRegistrationActivity scanner = AppScreens.follow(QRCodeDeviceRegistrationActivity.class);
        // Creates the surfaces under the scanner's view tree so its camera can show the QR image.
        CoreSdkFixture.createSurfaces(scanner.getWindow().getDecorView());

        AppScreens.nameAccount(AppScreens.awaitDialog(), "Work");
        AccountsActivity accounts = AppScreens.follow(AccountsActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        List<Account> stored = DetectID.sdk(RuntimeEnvironment.getApplication()).getAccounts();
        assertEquals(1, stored.size());
        assertEquals("Work", stored.get(0).username);
        // Unlike the code test, this one also checks the stored registration method and that the
        // SDK keeps the QR's URL as the account URL.
        assertEquals(1, stored.get(0).registrationMethod);
        assertEquals(url, DetectID.sdk(RuntimeEnvironment.getApplication()).getAccountURL(stored.get(0)));
        assertTrue(AppScreens.texts(accounts).contains("Work"));
    }

    @Test
    public void emptyCodeCannotBeSentAndFailuresShowTheirMessages() throws Exception {
        EnterCodeActivity enterCode = openEnterCode();
        Button send = enterCode.findViewById(R.id.registerDeviceButton);
        // An empty code field leaves send disabled. enterCode asserts that typed text enables it.
        assertFalse(send.isEnabled());

        enterCode(enterCode, server.activationUrl("NOSUCHCODE"));
        assertEquals("The code is not valid. Check it and try again.", AppScreens.snackbarText(enterCode));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the app sees no connection. A second enter-code screen opens from
        // the register screen, which is still alive, and its send fails with the offline message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EnterCodeActivity offline = openEnterCode();
        enterCode(offline, server.newActivationUrl());
        assertEquals("There is no internet connection.", AppScreens.snackbarText(offline));

        assertTrue(DetectID.sdk(RuntimeEnvironment.getApplication()).getAccounts().isEmpty());
        assertTrue(server.registrations().isEmpty());
    }

    private EnterCodeActivity openEnterCode() {
        register.findViewById(R.id.enterCodeButton).performClick();
        EnterCodeActivity enterCode = AppScreens.follow(EnterCodeActivity.class);
        assertEquals("Enter the registration code", ((TextView) enterCode.findViewById(R.id.toolbarTitleText)).getText().toString());
        return enterCode;
    }

    private static void enterCode(EnterCodeActivity enterCode, String code) throws InterruptedException {
        ((EditText) enterCode.findViewById(R.id.codeEditText)).setText(code);
        Button send = enterCode.findViewById(R.id.registerDeviceButton);
        // Typed text must enable the button. settle then runs 300 ms of looper work while the
        // SDK's thread answers, so the dialog or snackbar can appear.
        assertTrue(send.isEnabled());
        send.performClick();
        AppScreens.settle(300);
    }
}
