package net.teldalix.did.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.inbox.listener.TransactionInfoListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AuthServer;
import standin.server.PushExchange;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    private AuthServer server;
    private Application app;
    private DetectID sdk;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        FirebaseMessaging.register(app);
        sdk = DetectID.sdk(app);
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void inboxLists() throws Exception {
        AuthServer.Registration reg = server.registrations().get(0);
        PushExchange.of(server).sendAuthentication(reg, "One", "first");
        PushExchange.of(server).sendAlert(reg, "Alert", "an alert");
        Account account = sdk.getAccounts().get(0);
        String base = server.baseUrl() + "/detect/public/rest/mobileServices/transactions/";
        sdk.INBOX_API.setupTransactionInbox(base + "alert/", base + "auth/", null);
        final List<Object> result = new ArrayList<>();
        sdk.INBOX_API.getAllTransactionsByType(account, TransactionInfo.TransactionType.PUSH_AUTHENTICATION, 1, new TransactionInfoListener() {
            public void onResponseSuccessful(List<TransactionInfo> data, int pages, int record) { result.add(data); }
            public void onResponseFail(String error) { result.add(error); }
        });
        await(() -> !result.isEmpty());
        System.out.println("RESULT " + result);
        List<TransactionInfo> list = (List<TransactionInfo>) result.get(0);
        assertEquals(1, list.size());
        assertEquals(TransactionInfo.TransactionStatus.PUSH_AUTHENTICATION_PENDING, list.get(0).status);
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
