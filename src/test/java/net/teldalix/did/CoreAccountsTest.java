/*
 * Exercises the SDK's account storage end to end against a local auth server: one registration
 * from a fresh activation URL, then listing the account, checking its fields and the device ID,
 * renaming it, reading it back through a new SDK instance, and removing it. @Config uses the plain
 * platform Application, so the test needs no application class of the app. Statics are reset
 * before and after.
 */
package net.teldalix.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import net.teldalix.did.common.account.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AuthServer;

/** DetectID.sdk(context) and the accounts it stores (core). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreAccountsTest {

    private AuthServer server;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void registeredAccountIsListedRenamedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DetectID sdk = DetectID.sdk(app);
        assertFalse(sdk.existAccounts());
        String url = server.newActivationUrl();

        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));

        List<Account> accounts = sdk.getAccounts();
        assertEquals(1, accounts.size());
        Account account = accounts.get(0);
        assertEquals(AuthServer.DEFAULT_ORGANIZATION, account.organizationName);
        // A fresh registration is expected to turn on all four factor flags.
        assertTrue(account.activeVeldeNor && account.activeQRAuth && account.activeOTPAuth && account.activePushAlert);
        assertTrue(sdk.existAccounts());
        assertEquals(url, sdk.getAccountURL(account));
        AuthServer.Registration registration = server.registrations().get(0);
        // The device ID must equal the MD5 hex of the fingerprint the server recorded at
        // registration.
        assertEquals(AuthServer.md5Hex(registration.fingerprint), sdk.getDeviceID());

        sdk.setAccountUsername(account, "Work");
        // A new SDK over the same storage (as after a restart) reads the renamed account back.
        CoreSdkFixture.reset();
        DetectID restarted = DetectID.sdk(app);
        assertEquals("Work", restarted.getAccounts().get(0).username);

        restarted.removeAccount(restarted.getAccounts().get(0));
        // Removing the last account leaves both the list and existAccounts empty.
        assertTrue(restarted.getAccounts().isEmpty());
        assertFalse(restarted.existAccounts());
    }
}
