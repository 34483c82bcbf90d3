/*
 * Runs registration by code, the SDK version check and the device-information update against an
 * in-process AuthServer that is started fresh for each test. CoreSdkFixture is reset before and
 * after each test, so SDK state does not carry from one test to the next. Registration results are
 * read through CoreSdkFixture.registrationStatus, which runs the given call and returns the status
 * string the listener received. The device-update test rewrites the phone ids the server stored,
 * runs the update service once and waits until each record holds the current id again.
 */
package net.teldalix.did.common.registration;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.listener.SdkSupportVersionResponseListener;
import net.teldalix.did.common.model.contract.InitParams;
import net.teldalix.did.services.UpdateDeviceInformationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AuthServer;
import standin.server.VersionExchange;

/**
 * The statuses a registration by code reaches against the stand-in server; the SDK version check
 * and the device update of every account (core).
 */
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
        // Order matters: an empty code, an unknown code, then the same fresh url twice, so the
        // fourth call presents a code the third call already used. The counts that follow show
        // that only the one successful call left an account and a server record.
        assertEquals("500", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration("")));
        assertEquals("404", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.activationUrl("NOSUCHCODE"))));
        String url = server.newActivationUrl();
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));
        assertEquals("410", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));

        assertEquals(1, sdk.getAccounts().size());
        assertEquals(1, server.registrations().size());
    }

    @Test
    public void sdkVersionCheckGivesWhatTheServerAnswers() throws Exception {
        assertEquals("[true] true", sdkVersionCheck());
        // Once the server's exchange is disabled, both the listener's answer and
        // isSdkVersionSupported are expected to turn false.
        VersionExchange.setEnabled(server, false);
        assertEquals("[false] false", sdkVersionCheck());
    }

    @Test
    public void deviceUpdateReachesTheServerForEveryAccountOfTheDevice() throws Exception {
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        List<AuthServer.Registration> registrations = server.registrations();
        // Both registrations come from this one device, so the first record's phone id is the
        // value every record should hold again after the update.
        String phoneId = registrations.get(0).phoneId;
        for (AuthServer.Registration registration : registrations) {
            // Overwriting every id is what gives the wait below meaning: the ids can only match
            // again if the service sends the current id for each account.
            registration.phoneId = "an older phone id";
        }

        // Runs the service's start path once, directly, with no flags and start id 1.
        Robolectric.buildService(UpdateDeviceInformationService.class).create().startCommand(0, 1);

        CoreSdkFixture.await(() -> registrations.stream().allMatch(registration -> phoneId.equals(registration.phoneId)));
        // Repeating the check as a list comparison shows which id still differs if the wait ended
        // without a match.
        assertEquals(Arrays.asList(phoneId, phoneId), Arrays.asList(registrations.get(0).phoneId, registrations.get(1).phoneId));
    }

    /** Runs the SDK version check against this server: the listener's answer, then isSdkVersionSupported(). */
    private String sdkVersionCheck() throws InterruptedException {
        // Stays empty until a callback fires. A failure adds "failed", so it also ends the wait
        // and shows in the result as [failed].
        List<String> answers = new ArrayList<>();
        sdk.initDIDServerWithParams(new InitParams.InitParamsBuilder()
                .addDidUrl(server.baseUrl() + AuthServer.REGISTRATION_PATH)
                .addSdkSupportVersionResponseListener(new SdkSupportVersionResponseListener() {
                    @Override
                    public void onSuccessResponse(boolean isCurrentVersionSupport) {
                        answers.add(String.valueOf(isCurrentVersionSupport));
                    }

                    @Override
                    public void onFailedResponse() {
                        answers.add("failed");
                    }
                }).build());
        CoreSdkFixture.await(() -> !answers.isEmpty());
        // Gives, for example, "[true] true": the listener's answers in brackets, then the flag the
        // SDK holds afterwards.
        return answers + " " + sdk.isSdkVersionSupported();
    }
}
