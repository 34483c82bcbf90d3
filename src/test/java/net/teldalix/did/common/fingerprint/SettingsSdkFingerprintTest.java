/*
 * Drives the SDK's fingerprint authentication screen under Robolectric. Setup resets the fixture,
 * reports fingerprint hardware as present and registers a listener that appends "success" or
 * "cancel" to a shared buffer. It then asks the launcher to start the screen and builds the
 * activity from the intent that launch recorded. Each test drives one path (a sensor match, a
 * lockout error or a cancel tap) and checks that the buffer holds exactly that one word and that
 * the screen is finishing.
 */
package net.teldalix.did.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import java.time.Duration;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's fingerprint screen that guards push and QR answers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSdkFingerprintTest {

    /**
     * Every listener call is appended in order, so comparing the whole string with one word also
     * proves that no second callback fired.
     */
    private final StringBuilder outcome = new StringBuilder();
    private Application app;
    private FingerprintAuthenticationActivity screen;

    @Before
    public void openTheScreen() throws Exception {
        CoreSdkFixture.reset();
        app = RuntimeEnvironment.getApplication();
        CoreSdkFixture.fingerprintHardware(true);
        FingerprintLauncher launcher = DetectID.sdk(app).PUSH_API.getVeldeNorController().getFingerprintController();
        launcher.setListener(new FingerprintOutcomeListener() {
            @Override
            public void onSuccess() {
                outcome.append("success");
            }

            @Override
            public void onCancel() {
                outcome.append("cancel");
            }
        });
        launcher.launchAuthenticationScreen();
        // Under Robolectric a started activity is only recorded and not run. The screen is
        // therefore built here from that same intent, so the extras the launcher put in it reach
        // the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(FingerprintAuthenticationActivity.class, started).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        CoreSdkFixture.reset();
    }

    @Test
    public void aRecognisedFingerReportsSuccess() {
        CoreSdkFixture.sensor().authenticationSucceeds();
        // Idling the main looper for a second lets the callbacks posted by the success path run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("success", outcome.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLockoutWithoutPasscodeReportsDismissalAndCloses() {
        // onError is called directly with the platform's lockout code. With no passcode fallback,
        // the screen is expected to report a cancel and close.
        screen.onError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");

        assertEquals("cancel", outcome.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelReportsDismissal() {
        // The button is found by its label, which is read from the intent extra, so the test
        // follows whatever text the launcher set.
        String cancel = screen.getIntent().getStringExtra("fingerp_cancel_button");
        CoreSdkFixture.findButton(screen.getWindow().getDecorView(), cancel).performClick();

        assertEquals("cancel", outcome.toString());
        assertTrue(screen.isFinishing());
    }
}
