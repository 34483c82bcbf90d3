/*
 * Checks the transaction inbox and detail screens against pushes the AuthServer sends, and checks
 * that the SDK's inbox loader refuses a page whose content was changed after signing. setUp
 * registers two accounts through the SDK: pushes go to the first, and the second serves as the
 * empty inbox. The SDK answers each push through PUSH_API with the TransactionInfo read back from
 * its shown notification. The tests wait until the server records every outcome before opening
 * InboxActivity, then read rows, filters and detail screens through the views and the intents
 * Robolectric records.
 */
package net.teldalix.authenticator.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.privelio.authenticator.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import app.authenticator.core.accounts.data.AccountDetails;
import app.authenticator.core.accounts.data.AccountMapper;
import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.di.component.AppComponent;
import net.teldalix.did.inbox.TransactionInboxLoader;
import net.teldalix.did.inbox.listener.TransactionInfoListener;
import net.teldalix.did.locator.AppComponentProvider;

import org.json.JSONObject;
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
 * The inbox lists the pushes the stand-in server sent to an account with their decided
 * states, filters them, shows the empty message, and opens a row's detail (push).
 */
@RunWith(RobolectricTestRunner.class)
public class PushInboxTest {

    private AuthServer server;
    private Application app;
    private DetectID sdk;

    @Before
    public void setUp() throws Exception {
        // Resets before as well as after, so the SDK holds only the two accounts registered below.
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        FirebaseMessaging.register(app);
        sdk = DetectID.sdk(app);
        // Each registration uses a fresh activation URL and must report status "200". The tests
        // pair the server's first registration with sdk.getAccounts().get(0), and use account 1
        // for the empty inbox.
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void inboxListsFiltersAndOpensTheAccountsPushes() throws Exception {
        AuthServer.Registration registration = server.registrations().get(0);
        PushExchange pushes = PushExchange.of(server);
        PushExchange.Push approved = pushes.sendAuthentication(registration, "Sign in", "Sign in at the bank?");
        // Each push is answered before the next is sent, and pushed finds its notification by
        // title.
        sdk.PUSH_API.confirmPushTransactionAction(pushed("Sign in"));
        PushExchange.Push declined = pushes.sendAuthentication(registration, "Transfer", "Send 20 EUR?");
        sdk.PUSH_API.declinePushTransactionAction(pushed("Transfer"));
        PushExchange.Push alert = pushes.sendAlert(registration, "New device", "A new device signed in");
        // Waits until the server records each outcome; an alert is only marked as arrived, never
        // confirmed or declined.
        CoreSdkFixture.await(() -> approved.status == PushExchange.CONFIRMED && declined.status == PushExchange.DECLINED
                && alert.status == PushExchange.ALERT_ARRIVED);

        Activity inbox = openInbox(sdk.getAccounts().get(0));
        RecyclerView rows = inbox.findViewById(R.id.rv_transactions);
        CoreSdkFixture.await(() -> rows.getAdapter() != null);
        assertEquals("Authentications", AppScreens.text(inbox, R.id.toolbarTitleText));
        // The default Authentications view leaves out the alert, so 2 of the 3 pushes show, with
        // the later Transfer first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Transfer Declined", row(rows, 0));
        assertEquals("Sign in Approved", row(rows, 1));

        // The alerts filter reloads the list. The wait is on the count reaching 1, because the
        // adapter stays set from the first load.
        shadowOf(inbox).clickMenuItem(R.id.inbox_filter_alerts);
        CoreSdkFixture.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Alerts", AppScreens.text(inbox, R.id.toolbarTitleText));
        // The alert shows as Pending even though the server marked it as arrived.
        assertEquals("New device Pending", row(rows, 0));

        Activity shown = openRow(inbox, rows, 0);
        assertEquals("A new device signed in", AppScreens.text(shown, R.id.transactionMessageTextView));

        // Account 1 received no pushes, so its inbox shows the empty view instead of rows.
        Activity empty = openInbox(sdk.getAccounts().get(1));
        CoreSdkFixture.await(() -> empty.findViewById(R.id.ll_transactions_not_found).getVisibility() == View.VISIBLE);
        assertEquals("There are no transactions yet.", AppScreens.text(empty, R.id.inbox_empty_message));
    }

    @Test
    public void detailShowsTheActionsOfPendingTransactionsOnly() throws Exception {
        AuthServer.Registration registration = server.registrations().get(0);
        PushExchange pushes = PushExchange.of(server);
        PushExchange.Push approved = pushes.sendAuthentication(registration, "Sign in", "Sign in at the bank?");
        sdk.PUSH_API.confirmPushTransactionAction(pushed("Sign in"));
        // The Transfer push is left unanswered, so it stays pending and its detail shows both
        // actions.
        pushes.sendAuthentication(registration, "Transfer", "Send 20 EUR?");
        PushExchange.Push alert = pushes.sendAlert(registration, "New device", "A new device signed in");
        CoreSdkFixture.await(() -> approved.status == PushExchange.CONFIRMED && alert.status == PushExchange.ALERT_ARRIVED);

        Activity inbox = openInbox(sdk.getAccounts().get(0));
        RecyclerView rows = inbox.findViewById(R.id.rv_transactions);
        CoreSdkFixture.await(() -> rows.getAdapter() != null);
        assertEquals("Sign in Approved", row(rows, 1));
        // Expected strings follow shownActions' format, where each shown name is followed by a
        // space. An approved transaction shows none, a pending authentication shows cancel and
        // confirm, and an alert shows continue only.
        assertEquals("", shownActions(openRow(inbox, rows, 1)));
        assertEquals("Transfer Pending", row(rows, 0));
        assertEquals("cancel confirm ", shownActions(openRow(inbox, rows, 0)));
        // Positions 0 and 1 are used under the authentications filter; after switching to alerts,
        // position 0 is the alert.
        shadowOf(inbox).clickMenuItem(R.id.inbox_filter_alerts);
        CoreSdkFixture.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("continue ", shownActions(openRow(inbox, rows, 0)));
    }

    @Test
    public void anInboxPageThatItsSignatureDoesNotCoverIsRefused() throws Exception {
        PushExchange.Push alert = PushExchange.of(server).sendAlert(server.registrations().get(0), "New device", "A new device signed in");
        CoreSdkFixture.await(() -> alert.status == PushExchange.ALERT_ARRIVED);
        // Points the SDK's inbox at the server's alert transactions path, which the loader below
        // fetches.
        sdk.INBOX_API.setupTransactionInbox(server.baseUrl() + "/detect/public/rest/mobileServices/transactions/alert/", null, null);
        // The loader is built by hand from the SDK's own components so that its network object can
        // be swapped for the proxy.
        AppComponent sdkParts = AppComponentProvider.provideAppComponent(app);
        TransactionApi network = sdkParts.authenticationRepository();
        // The page arrives as the server signed it, but with a changed record count.
        TransactionApi changing = (TransactionApi) Proxy.newProxyInstance(TransactionApi.class.getClassLoader(),
                new Class<?>[]{TransactionApi.class}, (proxy, method, args) -> {
                    // Every call still goes to the real TransactionApi; only the
                    // postConfirmTransaction answer is edited.
                    Object answer = method.invoke(network, args);
                    // The page arrives as escaped JSON text, hence the backslash before the quote.
                    // totalRecords 1 becomes 5 while the server's signature stays unchanged.
                    return method.getName().equals("postConfirmTransaction")
                            ? ((String) answer).replace("totalRecords\\\":1", "totalRecords\\\":5") : answer;
                });
        // The listener's callbacks write here, and the await below polls until either callback has
        // written.
        StringBuilder outcome = new StringBuilder();
        new TransactionInboxLoader(app, sdkParts.persistence(), sdkParts.deviceInfoProvider(), sdkParts.deviceRecognition())
                .loadTransactions(sdk.getAccounts().get(0), TransactionInfo.TransactionType.PUSH_ALERT, 1, new TransactionInfoListener() {
                    @Override
                    public void onResponseSuccessful(List<TransactionInfo> data, int pages, int records) {
                        outcome.append("listed ").append(records);
                    }

                    @Override
                    public void onResponseFail(String code) {
                        outcome.append("failed ").append(code);
                    }
                }, changing);
        CoreSdkFixture.await(() -> outcome.length() > 0);

        // The whole string is compared, so a success callback, or any output after the failure,
        // fails the test.
        assertEquals("failed 99", outcome.toString());
    }

    /** Taps the inbox row, which opens its transaction detail, and returns the detail screen. */
    private static Activity openRow(Activity inbox, RecyclerView rows, int position) {
        // The holder exists only for a laid-out row. The click starts the detail, and the inbox's
        // shadow records that intent.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is built from the recorded intent, so it shows the transaction the row
        // passed.
        return Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
    }

    /** The action buttons the detail screen shows. */
    private static String shownActions(Activity detail) {
        // Each visible button adds its name and a space, keeping the order cancel, confirm,
        // continue. For example, only the continue button visible gives "continue ".
        String shown = "";
        int[] ids = {R.id.cancelButton, R.id.confirmButton, R.id.continueButton};
        String[] names = {"cancel", "confirm", "continue"};
        for (int i = 0; i < ids.length; i++) {
            shown += detail.findViewById(ids[i]).getVisibility() == View.VISIBLE ? names[i] + " " : "";
        }
        return shown;
    }

    /** The transaction of the notification with this title, as the SDK reads it back when it is tapped. */
    private TransactionInfo pushed(String title) throws Exception {
        // The test clock stands still: it moves on a second after each push, as time does between
        // pushes (a notification's id is the time it arrives).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The notification's content intent carries the transaction as JSON in its jsonobject
        // extra, and the shadow returns the intent saved in that PendingIntent.
        String json = shadowOf(CoreSdkFixture.notification(app, title).contentIntent).getSavedIntent().getStringExtra("jsonobject");
        // The SDK's own conversion turns that JSON into the TransactionInfo that the confirm and
        // decline calls take.
        return sdk.PUSH_API.getVeldeNorController().jsonObjectToDIDtransactionInfo(new JSONObject(json));
    }

    private Activity openInbox(Account account) {
        Intent intent = new Intent(app, InboxActivity.class);
        // InboxActivity receives the account as AccountDetails, keyed by that class's simple name.
        intent.putExtra(AccountDetails.class.getSimpleName(), AccountMapper.toDetails(account));
        return Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
    }

    /** A row's name and status. */
    private static String row(RecyclerView rows, int position) {
        View item = rows.findViewHolderForAdapterPosition(position).itemView;
        // Joins name and status with one space, for example "Transfer Declined".
        return text(item, R.id.txt_name) + " " + text(item, R.id.txt_status);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
