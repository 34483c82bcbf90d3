/*
 * Tests the lock screens that the settings screen opens after coming back from the background with
 * a PIN stored. The PIN screen refuses a wrong PIN and accepts the right one. The fingerprint
 * screen opens first when a fingerprint tag is stored, falls back to the PIN after three sensor
 * failures, and finishes with RESULT_OK for a recognised finger. setUp resets the process-wide
 * visibility tracker by reflection, awaits configuration and builds a screen in the foreground
 * with PIN "1234". backFromBackground drives a full stop and restart and returns the lock request
 * this causes.
 */
package net.teldalix.authenticator.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.util.AppVisibilityTracker;

import java.lang.reflect.Field;

import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.fingerprint.FingerprintValidationActivity;
import net.teldalix.authenticator.pin.view.PinValidationActivity;
import net.teldalix.authenticator.utils.views.ValidationRequestType;
import net.teldalix.did.CoreSdkFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The lock screens shown when the app comes back from the background with a PIN set. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUnlockTest {

    private ActivityController<SettingsActivity> controller;
    private SettingsActivity screen;

    @Before
    public void startInTheForeground() throws Exception {
        // The visibility tracker is process-wide; each test starts from a fresh one.
        Field instance = AppVisibilityTracker.class.getDeclaredField("instance");
        // The field is private, so access must be opened before it can be set to null.
        instance.setAccessible(true);
        instance.set(null, null);
        AppScreens.awaitConfig();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen = controller.get();
        // The PIN exists only from this point, after the screen's first start.
        screen.settingsStore.put("PIN_TAG", "1234");
    }

    @After
    public void tearDown() throws Exception {
        CoreSdkFixture.reset();
    }

    @Test
    public void pinUnlockRefusesAWrongPinAndLetsTheRightOneIn() throws Exception {
        IntentForResult lock = backFromBackground();
        assertEquals(PinValidationActivity.class.getName(), lock.intent.getComponent().getClassName());

        PinValidationActivity pin = Robolectric.buildActivity(PinValidationActivity.class, lock.intent).setup().get();
        // A wrong PIN shows the mismatch message and leaves the lock screen open.
        AppScreens.typePin(pin, "9999");
        assertEquals(SettingsScreenTest.mismatchMessage(screen), AppScreens.snackbarText(pin));
        assertFalse(pin.isFinishing());
        AppScreens.typePin(pin, "1234");
        assertTrue(pin.isFinishing());
        // The lock screen's result is handed back by hand, as Robolectric does not deliver it.
        shadowOf(screen).receiveResult(lock.intent, shadowOf(pin).getResultCode(), null);

        controller.pause().resume();
        // Once unlocked, a plain pause/resume must not start another lock screen.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void fingerprintUnlockComesFirstAndCancellingItOffersThePin() throws Exception {
        CoreSdkFixture.fingerprintHardware(true);
        // A lock by fingerprint needs both the enrolled sensor and the stored tag.
        screen.settingsStore.put("FINGERPRINT_TAG", "FINGERPRINT_TAG");

        IntentForResult lock = backFromBackground();
        assertEquals(FingerprintValidationActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(ValidationRequestType.FINGERPRINT_VALIDATION_REQUEST.ordinal(), lock.requestCode);
        FingerprintValidationActivity fingerprint =
                Robolectric.buildActivity(FingerprintValidationActivity.class, lock.intent).setup().get();
        // After three failed reads the fingerprint screen is expected to cancel.
        for (int attempt = 0; attempt < 3; attempt++) {
            CoreSdkFixture.sensor().authenticationFails();
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fingerprint).getResultCode());
        // The cancel result is fed back; on the next resume the screen offers the PIN screen
        // instead.
        shadowOf(screen).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);

        controller.pause().resume();
        IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PinValidationActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void aRecognisedFingerUnlocks() throws Exception {
        CoreSdkFixture.fingerprintHardware(true);
        screen.settingsStore.put("FINGERPRINT_TAG", "FINGERPRINT_TAG");
        IntentForResult lock = backFromBackground();
        FingerprintValidationActivity fingerprint =
                Robolectric.buildActivity(FingerprintValidationActivity.class, lock.intent).setup().get();

        CoreSdkFixture.sensor().authenticationSucceeds();

        assertEquals(Activity.RESULT_OK, shadowOf(fingerprint).getResultCode());
        assertTrue(fingerprint.isFinishing());
    }

    /** Sends the screen to the background and back; returns the lock screen it then opens, if any. */
    private IntentForResult backFromBackground() {
        // Stop and restart model leaving the app and coming back; the pause/resume used elsewhere
        // is not expected to lock.
        controller.pause().stop().restart().resume();
        return shadowOf(screen).getNextStartedActivityForResult();
    }
}
