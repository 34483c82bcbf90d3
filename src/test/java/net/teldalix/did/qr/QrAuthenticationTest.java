package net.teldalix.did.qr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AuthServer;
import standin.server.PushExchange;
import standin.server.QrExchange;

/** Issue 10: QR authentication against the stand-in server (push). */
@RunWith(RobolectricTestRunner.class)
public class QrAuthenticationTest {

    private AuthServer server;
    private Application app;
    private DetectID sdk;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        sdk = DetectID.sdk(app);
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void scannedTransactionIsShownAndAnswered() throws Exception {
        QrExchange.QrTransaction qr = QrExchange.of(server).issue(server.registrations().get(0), "Transfer", "Pay 10 EUR to Ana");
        List<TransactionInfo> scanned = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        sdk.QR_API.enableQRCodeTransactionDefaultDialog(false);
        sdk.QR_API.setQRCodeScanTransactionListener(scanned::add);
        sdk.QR_API.setQRCodeTransactionServerResponseListener(answers::add);
        Account account = sdk.getAccounts().get(0);
        sdk.QR_API.qrAuthenticationProcess(account, qr.content);
        assertEquals(1, scanned.size());
        assertEquals("Transfer", scanned.get(0).subject);
        assertEquals(qr.offlineCode, scanned.get(0).transactionOfflineCode);
        sdk.QR_API.declineQRCodeTransactionAction(scanned.get(0));
        await(() -> !answers.isEmpty());
        assertEquals("1020", answers.get(0));
        assertEquals(PushExchange.DECLINED, qr.status);
        sdk.QR_API.qrAuthenticationProcess(account, "{\"u\":\"http://x\",\"l\":0}");
        assertEquals("96", answers.get(1));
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
