/*
 * Sends push messages from AuthServer through PushExchange and follows them through the app. setUp
 * registers push messaging and runs the app's push setup before the account registers, so the SDK
 * has a token and its listeners. Tests find the posted notification by title and build the SDK
 * push screen from its saved intent, then the TransactionDetailActivity that screen starts. They
 * press a button there and wait on the Push object's status, which changes when the server
 * receives the answer. Separate tests cover a push with no subject, the decline quick action,
 * alerts and a push whose signature does not match.
 */
package net.teldalix.did.push_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.privelio.authenticator.R;

import java.util.Map;

import app.util.push.PushSetupHelper;
import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.push_auth.alert.PushAlertActivity;
import net.teldalix.did.push_auth.transaction.PushTransactionActivity;
import net.teldalix.did.push_auth.transaction.views.PushTransactionViewProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AuthServer;
import standin.server.PushExchange;

/**
 * Pushes from the stand-in server reach the app through the push service, show their
 * notification and open the transaction detail, whose answers reach the server (push).
 */
@RunWith(RobolectricTestRunner.class)
public class PushAuthenticationTest {

    private AuthServer server;
    private Application app;
    /**
     * The server's record of the single registration, used to address every push.
     */
    private AuthServer.Registration account;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        // The push service hands the app its token before registration, which sends it.
        FirebaseMessaging.register(app);
        DetectID sdk = DetectID.sdk(app);
        // What the application does at start, for the SDK instance built after the reset.
        new PushSetupHelper(sdk).initialize(app);
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        account = server.registrations().get(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void approveAndDeclineReachTheServerAndTheAnswerIsShown() throws Exception {
        PushExchange.Push approved = PushExchange.of(server).sendAuthentication(account, "Sign in", "Sign in at the bank?");
        Activity detail = openDetail("Sign in", PushTransactionActivity.class);
        assertEquals("Sign in at the bank?", AppScreens.text(detail, R.id.transactionMessageTextView));
        detail.findViewById(R.id.confirmButton).performClick();
        // Waiting for both the server status and the screen closing means the snackbar is read
        // only after the detail has reacted to the answer.
        CoreSdkFixture.await(() -> approved.status == PushExchange.CONFIRMED && detail.isFinishing());
        assertEquals("The transaction was approved.", AppScreens.snackbarText(detail));

        PushExchange.Push declined = PushExchange.of(server).sendAuthentication(account, "Transfer", "Send 20 EUR?");
        Activity second = openDetail("Transfer", PushTransactionActivity.class);
        second.findViewById(R.id.cancelButton).performClick();
        CoreSdkFixture.await(() -> declined.status == PushExchange.DECLINED && second.isFinishing());
        assertEquals("The transaction was declined.", AppScreens.snackbarText(second));
    }

    @Test
    public void pushWithoutASubjectIsAnsweredFromItsDetail() throws Exception {
        // A null subject leaves no title to search by, so the only notification is taken directly
        // from the list.
        PushExchange.Push push = PushExchange.of(server).sendAuthentication(account, null, "Sign in at the bank?");
        // Idling the main looper lets the notification be posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Robolectric.buildActivity(PushTransactionActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        // The push screen starts the detail itself, so its intent is taken from the application's
        // started list.
        Activity detail = Robolectric.buildActivity(TransactionDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.confirmButton).performClick();
        CoreSdkFixture.await(() -> push.status == PushExchange.CONFIRMED);
        assertEquals(PushExchange.CONFIRMED, push.status);
    }

    @Test
    public void declineQuickActionAnswersItsOwnNotification() throws Exception {
        DetectID sdk = DetectID.sdk(app);
        PushTransactionViewProperties properties = sdk.getPushTransactionViewPropertiesInstance();
        // Quick actions are switched on before the pushes are sent, so both notifications are
        // posted with their actions.
        properties.setEnableNotificationQuickActions(Boolean.TRUE);
        sdk.PUSH_API.setPushTransactionViewProperties(properties);
        PushExchange.Push older = PushExchange.of(server).sendAuthentication(account, "Card payment", "Pay 30 EUR?");
        // Sleeps 5 ms between the two sends, so the pushes are created at different times.
        Thread.sleep(5);
        PushExchange.Push newer = PushExchange.of(server).sendAuthentication(account, "New payee", "Add Ana?");
        shadowOf(Looper.getMainLooper()).idle();
        // actions[1] is sent as the decline action of the older push only. The newer push must
        // stay pending, and only one notification must remain afterwards.
        CoreSdkFixture.notification(app, "Card payment").actions[1].actionIntent.send();
        CoreSdkFixture.await(() -> older.status == PushExchange.DECLINED);
        assertEquals(PushExchange.DECLINED, older.status);
        assertEquals(PushExchange.PENDING, newer.status);
        CoreSdkFixture.notification(app, "New payee");
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void alertIsRecordedArrivedThenApproved() throws Exception {
        PushExchange.Push alert = PushExchange.of(server).sendAlert(account, "New device", "A new device signed in");
        // The alert reaches ALERT_ARRIVED with no tap at all, so the app reports an alert's
        // arrival by itself before it is opened.
        CoreSdkFixture.await(() -> alert.status == PushExchange.ALERT_ARRIVED);
        assertEquals(PushExchange.ALERT_ARRIVED, alert.status);
        Activity detail = openDetail("New device", PushAlertActivity.class);
        detail.findViewById(R.id.continueButton).performClick();
        CoreSdkFixture.await(() -> alert.status == PushExchange.ALERT_APPROVED);
        assertEquals(PushExchange.ALERT_APPROVED, alert.status);
    }

    @Test
    public void pushWhoseSignatureDoesNotVerifyIsNotShown() throws Exception {
        PushExchange.Push push = PushExchange.of(server).create(account, PushExchange.AUTHENTICATION, "Sign in", "Sign in?");
        Map<String, String> data = PushExchange.of(server).envelope(push);
        // Replaces only the signature with one made over another text, so the payload stays the
        // same but the signature no longer matches it. deliver returning true shows the message
        // was handed over, so the empty notification list comes from the app rejecting it.
        data.put("s", server.sign("another message"));
        assertTrue(PushExchange.of(server).deliver(push, data));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** Taps the notification with this title, which opens the SDK's push screen; its open listener opens the detail. */
    private Activity openDetail(String title, Class<? extends Activity> pushScreen) throws Exception {
        Intent tapped = shadowOf(CoreSdkFixture.notification(app, title).contentIntent).getSavedIntent();
        assertEquals(pushScreen.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(pushScreen, tapped).setup();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
    }
}
