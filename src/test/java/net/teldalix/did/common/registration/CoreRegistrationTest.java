package net.teldalix.did.common.registration;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AuthServer;

/** Issue 5, SDK side: the statuses a registration by code reaches against the stand-in server (core). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRegistrationTest {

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
}
