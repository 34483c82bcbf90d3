package net.teldalix.did.common.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import java.io.File;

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
import org.robolectric.annotation.Config;

import standin.camera.CameraScene;
import standin.server.AuthServer;

/** Issue 5, SDK side: registration by code and by QR against the stand-in server (core). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRegistrationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AuthServer server;
    private Application app;
    private DetectID sdk;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        sdk = DetectID.sdk(app);
    }

    @After
    public void tearDown() throws Exception {
        CameraScene.show(null);
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void emptyUnknownAndReusedCodesReachTheListenerWithTheirStatus() throws Exception {
        assertEquals("500", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration("")));
        assertEquals("404", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.activationUrl("NOSUCHCODE"))));
        String url = server.newActivationUrl();
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));
        assertEquals("410", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));

        assertEquals(1, sdk.getAccounts().size());
        assertEquals(1, server.registrations().size());
    }

    @Test
    public void scannedRegistrationQrRegistersTheAccount() throws Exception {
        String url = server.newActivationUrl();
        File qr = CameraScene.writeQr("{\"u\":\"" + url + "\",\"l\":0}", folder.newFile("registration.png"));
        CameraScene.show(qr);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        String status = CoreSdkFixture.registrationStatus(sdk, () -> {
            sdk.didRegistrationByQRCode(null);
            Intent started = shadowOf(app).getNextStartedActivity();
            QRCodeDeviceRegistrationActivity activity =
                    Robolectric.buildActivity(QRCodeDeviceRegistrationActivity.class, started).setup().get();
            CoreSdkFixture.createSurfaces(activity.getWindow().getDecorView());
        });

        assertEquals("200", status);
        Account account = sdk.getAccounts().get(0);
        assertEquals(1, account.registrationMethod);
        assertEquals(url, sdk.getAccountURL(account));
        assertTrue(account.activeOTPAuth);
    }
}
