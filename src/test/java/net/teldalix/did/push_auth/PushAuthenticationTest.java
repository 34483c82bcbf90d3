package net.teldalix.did.push_auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AuthServer;
import standin.server.PushExchange;

/** Issue 9: push authentications and alerts from the stand-in server (push). */
@RunWith(RobolectricTestRunner.class)
public class PushAuthenticationTest {

    private AuthServer server;
    private Application app;
    private DetectID sdk;
    private AuthServer.Registration account;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        FirebaseMessaging.register(app);
        sdk = DetectID.sdk(app);
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        account = server.registrations().get(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void pushShowsItsNotification() throws Exception {
        PushExchange.Push push = PushExchange.of(server).sendAuthentication(account, "Sign in", "Sign in from Lisbon?");
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Sign in", shadowOf(shown.get(0)).getContentTitle());
        List<String> answers = new ArrayList<>();
        sdk.PUSH_API.setPushTransactionServerResponseListener(answers::add);
        sdk.PUSH_API.confirmPushTransactionAction(sdk.PUSH_API.getVeldeNorController().jsonObjectToDIDtransactionInfo(
                new org.json.JSONObject(shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("jsonobject"))));
        await(() -> !answers.isEmpty());
        assertEquals("1020", answers.get(0));
        assertEquals(PushExchange.CONFIRMED, push.status);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
