/*
 * Exercises face enrolment and face authentication end to end. Each test registers one account
 * with AuthServer and has FaceExchange send a face push. It then taps the resulting notification
 * to open the SDK screen, presses Start, gets past the tips screen and builds the capture
 * activity, which takes the picture CameraScene is showing. Results come back through the
 * listeners set in setUp, which append to enrolmentCodes and authenticationResponses. The helpers
 * wait on those lists, so each enrolment or authentication must finish before the next one starts.
 * A separate HTTP server that gzips its answer checks the template upload path on its own.
 */
package net.teldalix.did.face_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.privelio.authenticator.R;
import com.selrelix.didm_selfid_sdk.liveness.activity.CustomTipsActivity;
import com.selrelix.didm_selfid_sdk.liveness.activity.FaceAliveActivity;
import com.selrelix.didm_selfid_sdk.liveness.activity.TipsActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.face_auth.model.FaceMatchedResponse;
import net.teldalix.did.face_auth.model.FaceMatchingResponse;
import net.teldalix.did.face_auth.model.FaceNotMatchedResponse;
import net.teldalix.did.face_auth.model.UserAlreadyBlockedResponse;
import net.teldalix.did.face_auth.model.UserHasBeenBlockedResponse;
import net.teldalix.did.face_auth.registration.FaceRegistrationActivity;
import net.teldalix.did.face_auth.transaction.FaceAuthenticationActivity;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionServerResponseListener;
import net.teldalix.did.locator.AppComponentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.CameraScene;
import standin.server.AuthServer;
import standin.server.FaceExchange;

/** Face enrolment and face authentication from a biometric push, against the stand-in server (face). */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthenticationTest {

    /**
     * Holds the generated pictures; JUnit creates a new folder for each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AuthServer server;
    private Application app;
    private DetectID sdk;
    private AuthServer.Registration registration;
    private File face;
    private File otherFace;
    /**
     * Each enrolment answer code is appended here, and tests compare the whole list so that
     * exactly one answer is required.
     */
    private final List<String> enrolmentCodes = new ArrayList<>();
    /**
     * Grows by one with each authentication answer; authenticate reads the element at the size it
     * saw before sending, so it never returns an earlier answer.
     */
    private final List<FaceMatchingResponse> authenticationResponses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        // Done before the SDK registers the account, so the push setup is in place when
        // didRegistration runs.
        FirebaseMessaging.register(app);
        sdk = DetectID.sdk(app);
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        registration = server.registrations().get(0);
        // Drops the activities that registration started, so nextStarted sees only the screens
        // that the face pushes open.
        shadowOf(app).clearNextStartedActivities();

        FaceRecognitionViewProperties buttons = new FaceRecognitionViewProperties(app);
        // These labels are the texts openNotificationAndStart searches for; changing one means
        // changing the search as well.
        buttons.BUTTON_START_FACE_PROCESS_TEXT = "Start";
        buttons.BUTTON_CANCEL_FACE_PROCESS_TEXT = "Cancel";
        sdk.FACE_API.setFaceRecognitionViewProperties(buttons);
        sdk.FACE_API.setFaceRegistrationServerResponseListener(enrolmentCodes::add);
        sdk.FACE_API.setFaceTransactionServerResponseListener(new FaceTransactionServerResponseListener() {
            // Plain string answers are ignored; only typed FaceMatchingResponse objects are
            // collected.
            @Override
            public void onFaceTransactionServerResponse(String response) {
            }

            @Override
            public void onFaceTransactionServerResponse(FaceMatchingResponse response) {
                authenticationResponses.add(response);
            }
        });
        // The two pictures are mirror-image ramps, so they differ at every pixel, which lets the
        // second one act as a face different from the enrolled one.
        face = picture("face.png", false);
        otherFace = picture("other-face.png", true);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the shown picture keeps one test's camera scene from feeding the next test.
        CameraScene.show(null);
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void enrolmentPushStoresTheFaceTemplateOnTheServer() throws Exception {
        enrol(face);

        assertEquals(Arrays.asList("1020"), enrolmentCodes);
        assertNotNull(FaceExchange.of(server).templateOf(registration));
        // Checks that the enrolment was also recorded on the local account, not only on the
        // server.
        assertTrue(sdk.getAccounts().get(0).activeFaceAuth);
    }

    @Test
    public void authenticationWithTheEnrolledFaceIsMatched() throws Exception {
        enrol(face);

        FaceMatchingResponse response = authenticate(face);

        assertTrue(response instanceof FaceMatchedResponse);
        assertEquals("1020", response.getResponse().getResponseCodeType());
        assertTrue(((FaceMatchedResponse) response).getAuthenticationInfo().isMatch());
    }

    @Test
    public void anotherFaceIsNotMatchedCountsAnAttemptAndTheLockAnswerShowsWhenTheAttemptsRunOut() throws Exception {
        enrol(face);

        FaceMatchingResponse response = authenticate(otherFace);

        assertTrue(response instanceof FaceNotMatchedResponse);
        assertEquals("1010", response.getResponse().getResponseCodeType());
        assertFalse(((FaceNotMatchedResponse) response).getAuthenticationInfo().isMatch());
        // One miss has been made, so one attempt is subtracted: with 5 allowed, this first answer
        // would report 4 remaining.
        assertEquals(FaceExchange.MAX_FAILED_ATTEMPTS - 1,
                ((FaceNotMatchedResponse) response).getResponse().getRemainingFailedAttempts());
        assertEquals(1, FaceExchange.of(server).failedAttemptsOf(registration));
        // Starts at 2 because one miss has already happened and stops one short of the limit. With
        // 5 allowed it makes attempts 2 to 4, so the call after the loop is the fifth miss, the
        // one that locks.
        for (int i = 2; i < FaceExchange.MAX_FAILED_ATTEMPTS; i++) {
            assertTrue(authenticate(otherFace) instanceof FaceNotMatchedResponse);
        }

        FaceMatchingResponse lock = authenticate(otherFace);

        assertTrue(lock instanceof UserHasBeenBlockedResponse);
        assertEquals("1022", lock.getResponse().getResponseCodeType());
        assertEquals(1022, ((UserHasBeenBlockedResponse) lock).getResponse().getGlobalLock().getCode());
        // Once locked, even the enrolled face is refused.
        assertTrue(authenticate(face) instanceof UserAlreadyBlockedResponse);
    }

    @Test
    public void facePushesReachTheReceivedListenersGivenToFaceApi() throws Exception {
        List<String> received = new ArrayList<>();
        sdk.FACE_API.setFaceRegistrationReceivedListener(() -> received.add("enrolment"));
        sdk.FACE_API.setFaceTransactionReceivedListener(transaction -> received.add(transaction.message));
        // Both pushes are only sent, never opened, so only the received listeners fire. They are
        // expected in send order, with the transaction listener giving the message rather than the
        // title.
        FaceExchange.of(server).sendEnrollment(registration, "Face enrolment", "Enrol your face");
        FaceExchange.of(server).sendAuthentication(registration, "Face authentication", "Confirm it is you");
        waitFor(() -> received.size() == 2);
        assertEquals(Arrays.asList("enrolment", "Confirm it is you"), received);
    }

    @Test
    public void withTipsOffTheHostsTipsLayoutShowsForItsTimeAndThenTheCaptureRuns() throws Exception {
        TipViewProperties tips = new TipViewProperties(app);
        // With the built-in tips off and a host layout given, the host's layout is expected to
        // show for TIME milliseconds.
        tips.IS_ENABLED = false;
        tips.RESOURCE_ID = R.layout.item_factor;
        tips.TIME = 3000;
        sdk.FACE_API.setTipsViewProperties(tips);
        CameraScene.show(face);
        openNotificationAndStart(FaceExchange.of(server).sendEnrollment(registration, "Face enrolment", "Enrol your face"),
                FaceRegistrationActivity.class);

        Activity tipsScreen = Robolectric.buildActivity(CustomTipsActivity.class, nextStarted(CustomTipsActivity.class))
                .setup().get();
        assertNotNull(tipsScreen.findViewById(R.id.title_factor));
        // After 1000 of the 3000 ms the screen must still be open. A further 2500 ms brings the
        // total to 3500, past TIME, so it must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(tipsScreen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(tipsScreen.isFinishing());
        // No Continue tap is needed here, because the host tips screen closes on its own timer.
        capture();
        waitFor(() -> !enrolmentCodes.isEmpty());

        assertEquals(Arrays.asList("1020"), enrolmentCodes);
        assertNotNull(FaceExchange.of(server).templateOf(registration));
    }

    @Test
    public void aFaceUploadAnswerSentGzippedIsReadAsText() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the url.
        HttpServer gzipping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gzipping.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // A length of 0 makes HttpServer send a chunked body, so the body ends when the gzip
            // stream below is closed.
            exchange.sendResponseHeaders(200, 0);
            // Closing the GZIPOutputStream writes the gzip trailer and closes the exchange's
            // response body.
            try (OutputStream body = new GZIPOutputStream(exchange.getResponseBody())) {
                body.write("{\"m\":\"answer\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        gzipping.start();
        try {
            // Calls the repository directly with an empty template list. The assertion expects the
            // decompressed JSON text back, not gzip bytes.
            String answer = AppComponentProvider.provideAppComponent(app).authenticationRepository()
                    .uploadFaceTemplatesWithRetry("{}", new ArrayList<>(), "http://127.0.0.1:" + gzipping.getAddress().getPort() + "/");
            assertEquals("{\"m\":\"answer\"}", answer);
        } finally {
            gzipping.stop(0);
        }
    }

    /**
     * Waits only until enrolmentCodes is non-empty, so a second call in the same test would not
     * wait for its own answer.
     */
    private void enrol(File picture) throws Exception {
        CameraScene.show(picture);
        openNotificationAndStart(FaceExchange.of(server).sendEnrollment(registration, "Face enrolment", "Enrol your face"),
                FaceRegistrationActivity.class);
        closeBuiltInTipsAndCapture();
        waitFor(() -> !enrolmentCodes.isEmpty());
    }

    private FaceMatchingResponse authenticate(File picture) throws Exception {
        // Remembers the list size before sending, so the wait ends on this push's answer and that
        // answer is the one returned.
        int before = authenticationResponses.size();
        CameraScene.show(picture);
        openNotificationAndStart(FaceExchange.of(server).sendAuthentication(registration, "Face authentication", "Confirm it is you"),
                FaceAuthenticationActivity.class);
        closeBuiltInTipsAndCapture();
        waitFor(() -> authenticationResponses.size() > before);
        return authenticationResponses.get(before);
    }

    /** Taps the notification of the face push, which must open the screen, and its "Start" button. */
    private void openNotificationAndStart(FaceExchange.FaceTransaction transaction, Class<? extends Activity> screen) {
        // Scans every posted notification and keeps the last one whose saved intent extras mention
        // the transaction id. This picks out this push even when notifications from earlier pushes
        // are still posted.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            if (intent.getExtras().toString().contains(transaction.id)) {
                opened = intent;
            }
        }
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // setup runs the activity to resumed, which shows the SDK dialog; the latest dialog is
        // taken to be that one, and its Start button begins the process.
        Robolectric.buildActivity(screen, opened).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CoreSdkFixture.findButton(dialog.getWindow().getDecorView(), "Start").performClick();
    }

    /** The built-in tips screen comes first: its "Continue" button closes it, and the capture screen opens. */
    private void closeBuiltInTipsAndCapture() throws InterruptedException {
        // The built-in tips screen must come first; nextStarted fails if another screen opens in
        // its place.
        Activity tipsScreen = Robolectric.buildActivity(TipsActivity.class, nextStarted(TipsActivity.class)).setup().get();
        CoreSdkFixture.findButton(tipsScreen.getWindow().getDecorView(), "Continue").performClick();
        capture();
    }

    private void capture() throws InterruptedException {
        Robolectric.buildActivity(FaceAliveActivity.class, nextStarted(FaceAliveActivity.class)).setup();
    }

    /**
     * Waits because the next screen may be started some time after the previous step, and checks
     * its class so that a screen opening out of order fails the test.
     */
    private Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Asserting after await makes a wait that ended with the condition still false fail at this
     * point.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        CoreSdkFixture.await(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** A 64x64 grey picture: a left-to-right ramp, or its reverse. */
    private File picture(String name, boolean reversed) throws Exception {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // grey runs from 0 to 252 in steps of 4: x = 0 gives 0 and x = 63 gives 252, while
                // the reversed ramp gives 252 at x = 0.
                int grey = (reversed ? 63 - x : x) * 4;
                // The same value in the red, green and blue bytes makes each pixel grey.
                picture.setRGB(x, y, grey << 16 | grey << 8 | grey);
            }
        }
        File file = folder.newFile(name);
        ImageIO.write(picture, "png", file);
        return file;
    }
}
