/*
 * Registers one account against a local auth server in setUp, then checks that the factors screen
 * lists three factors, takes a 5-second time step from the global configuration, and opens the OTP
 * screen for position 0. The code on the OTP wheels is compared with a TOTP computed apart from
 * the SDK from the registration's seed, first for the current step and then after the step rolls
 * over. Wall-clock time sets the step, so the test polls the real clock and then advances the main
 * looper.
 */
package net.teldalix.authenticator.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import java.nio.ByteBuffer;
import java.time.Duration;

import net.teldalix.authenticator.factors.FactorsActivity;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.otp_auth.totp.TokenView;
import net.teldalix.did.otp_auth.wheel_gui.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AuthServer;
import standin.server.GlobalConfigExchange;

/** The factors screen opens the account's OTP, which follows the time step. */
@RunWith(RobolectricTestRunner.class)
public class TokensOtpScreenTest {

    private AuthServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        DetectID sdk = DetectID.sdk(app);
        String url = server.newActivationUrl();
        // The registration listener must receive "200"; registrationStatus runs the looper for up
        // to 20 s while it waits.
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void factorsScreenOpensTheOtpWhichFollowsTheServerTimeStep() throws Exception {
        // The hex OTP seed the server recorded for the only registration, used later for the
        // expected codes.
        String seed = server.registrations().get(0).otpSeed;
        // Registered with a 30 s step; the global configuration the factors screen fetches sets 5 s.
        GlobalConfigExchange.setTimeStepSize(server, 5);
        Intent factorsIntent = new Intent(app, FactorsActivity.class).putExtra("ACCOUNT_LIST_POSITION", 0);
        FactorsActivity factors = Robolectric.buildActivity(FactorsActivity.class, factorsIntent).setup().get();
        RecyclerView list = factors.findViewById(R.id.rv_factors);
        // The factor list fills after background work, so the test waits for its first child.
        CoreSdkFixture.await(() -> list.getChildCount() > 0);
        // The enabled factors of the app configuration: OTP, offline and QR authentication.
        assertEquals(3, list.getAdapter().getItemCount());
        // The stored token must carry step size 5 before the OTP screen opens, or the 5000 ms
        // arithmetic below would not match its codes.
        CoreSdkFixture.await(() -> DetectID.sdk(app).getTokenByAccount(DetectID.sdk(app).getAccounts().get(0)).getTimeStepSize() == 5);

        // The first row is the OTP factor; Robolectric records the started intent instead of
        // launching it, so the test builds OTPActivity from that intent itself.
        list.getChildAt(0).performClick();
        Intent otpIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals(0, otpIntent.getIntExtra("ACCOUNT_LIST_POSITION", -1));

        // The step number is milliseconds divided by 5000; for example, 12,345 ms gives step 2.
        long opened = System.currentTimeMillis() / 5000;
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ViewGroup card = otp.findViewById(R.id.otp_card_view_layout);
        CoreSdkFixture.await(() -> card.getChildCount() > 0 && card.getChildAt(card.getChildCount() - 1) instanceof TokenView);
        TokenView tokenView = (TokenView) card.getChildAt(card.getChildCount() - 1);
        String shown = shownCode(tokenView);
        // Read after the code is shown, so if a step boundary passed while the screen opened, the
        // code of the opening step is also accepted.
        long step = System.currentTimeMillis() / 5000;
        // The code of the moment it was made (the step may have ended meanwhile).
        assertTrue(shown.equals(totp(seed, step)) || shown.equals(totp(seed, opened)));

        // Once the next step has begun, the view's timer ends and shows the next code.
        while (System.currentTimeMillis() / 5000 == step) {
            // Polls the real clock until it enters the next step; the view's timer is checked only
            // after that.
            Thread.sleep(50);
        }
        // Advances 5000 ms of looper time, one full step, so the token view's timer fires and
        // redraws the wheels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(totp(seed, step + 1), shownCode(tokenView));
        assertNotEquals(shown, shownCode(tokenView));
    }

    /**
     * Takes the first child of the token view as the wheel container and joins each WheelView's
     * current item in order, one character per wheel.
     */
    private static String shownCode(TokenView tokenView) {
        ViewGroup wheels = (ViewGroup) tokenView.getChildAt(0);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            code.append(((WheelView) wheels.getChildAt(i)).getCurrentItem());
        }
        return code.toString();
    }

    /** RFC 6238: HMAC-SHA1 of the step count under the seed, dynamically truncated to 6 digits. */
    private static String totp(String hexSeed, long steps) throws Exception {
        // ByteBuffer is big-endian by default, so step 1 becomes the eight bytes 00 00 00 00 00 00
        // 00 01, the counter layout RFC 6238 uses.
        return CoreSdkFixture.hmacOtp("HmacSHA1", hexSeed, ByteBuffer.allocate(8).putLong(steps).array(), 6);
    }
}
