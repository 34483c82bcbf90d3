/*
 * Tests the settings screen's version and "powered by" texts and its PIN switch. Turning the
 * switch on runs the enter and confirm screens and stores the PIN only once both entries agree.
 * Turning it off runs the disable screen and clears the stored value after the right PIN. A
 * recreated screen keeps the stored PIN without opening a new entry screen. PINs written into
 * settingsStore are picked up by pausing and resuming the controller.
 */
package net.teldalix.authenticator.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privelio.authenticator.R;

import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.pin.view.ConfirmPinActivity;
import net.teldalix.authenticator.pin.view.DisablePinActivity;
import net.teldalix.authenticator.pin.view.EnterPinActivity;
import net.teldalix.authenticator.pin.view.SwitchManualTrigger;
import net.teldalix.did.CoreSdkFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The settings screen: version and "powered by", turning the PIN on and off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void loadConfig() throws Exception {
        AppScreens.awaitConfig();
    }

    @After
    public void tearDown() throws Exception {
        CoreSdkFixture.reset();
    }

    @Test
    public void showsVersionAndPoweredBy() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals("Version 1.0", AppScreens.text(settings, R.id.settingsAppVersionTextView));
        // Compared through the localizer, so either a localized override or the resource default
        // passes.
        assertEquals(settings.localizer.getStringOrDefault("powered_by_i18n", R.string.powered_by_i18n),
                AppScreens.text(settings, R.id.settingsPoweredByTextView));
    }

    @Test
    public void pinSwitchOnAsksThePinTwiceAndStoresIt() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();

        settings.findViewById(R.id.settingsPinSwitch).performClick();
        IntentForResult enter = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(EnterPinActivity.class.getName(), enter.intent.getComponent().getClassName());

        EnterPinActivity enterPin = Robolectric.buildActivity(EnterPinActivity.class, enter.intent).setup().get();
        AppScreens.typePin(enterPin, "1234");
        // Typing a full PIN on the enter screen starts the confirm screen for a result.
        IntentForResult confirm = shadowOf(enterPin).getNextStartedActivityForResult();

        ConfirmPinActivity confirmPin = Robolectric.buildActivity(ConfirmPinActivity.class, confirm.intent).setup().get();
        // A different PIN ("5678" against "1234") shows the mismatch snackbar and keeps the
        // confirm screen open.
        AppScreens.typePin(confirmPin, "5678");
        assertEquals(mismatchMessage(settings), AppScreens.snackbarText(confirmPin));
        assertFalse(confirmPin.isFinishing());

        AppScreens.typePin(confirmPin, "1234");
        // The matching PIN finishes the confirm screen, and its result code is then passed up the
        // chain by hand.
        assertTrue(confirmPin.isFinishing());
        shadowOf(enterPin).receiveResult(confirm.intent, shadowOf(confirmPin).getResultCode(), null);
        shadowOf(settings).receiveResult(enter.intent, shadowOf(enterPin).getResultCode(), null);
        // Pause and resume make the screen reread the store before the switch state is checked.
        controller.pause().resume();

        assertEquals("1234", settings.settingsStore.get("PIN_TAG"));
        assertTrue(((SwitchManualTrigger) settings.findViewById(R.id.settingsPinSwitch)).isChecked());
    }

    @Test
    public void pinSwitchOffAsksThePinThenRemovesIt() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settings.settingsStore.put("PIN_TAG", "1234");
        controller.pause().resume();
        SwitchManualTrigger pinSwitch = settings.findViewById(R.id.settingsPinSwitch);
        assertTrue(pinSwitch.isChecked());

        pinSwitch.performClick();
        IntentForResult disable = shadowOf(settings).getNextStartedActivityForResult();
        DisablePinActivity disablePin = Robolectric.buildActivity(DisablePinActivity.class, disable.intent).setup().get();
        // A wrong PIN leaves the disable screen open with the mismatch message.
        AppScreens.typePin(disablePin, "0000");
        assertEquals(mismatchMessage(settings), AppScreens.snackbarText(disablePin));
        assertFalse(disablePin.isFinishing());

        AppScreens.typePin(disablePin, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(disablePin).getResultCode());
        shadowOf(settings).receiveResult(disable.intent, Activity.RESULT_OK, null);
        controller.pause().resume();

        // The PIN is cleared to an empty string, not removed, and the switch then reads off.
        assertEquals("", settings.settingsStore.get("PIN_TAG"));
        assertFalse(pinSwitch.isChecked());
    }

    @Test
    public void rebuiltScreenShowsTheStoredPinWithoutAskingForANewOne() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().settingsStore.put("PIN_TAG", "1234");
        controller.pause().resume();

        // Turning the phone rebuilds the screen from its saved state.
        controller.recreate();
        // After recreate the controller holds a new activity instance, so the screen must be
        // fetched again.
        SettingsActivity settings = controller.get();
        // Drains every intent started for a result until null and fails if any one is the
        // enter-PIN screen.
        for (IntentForResult started; (started = shadowOf(settings).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(EnterPinActivity.class.getName(), started.intent.getComponent().getClassName());
        }
        assertEquals("1234", settings.settingsStore.get("PIN_TAG"));
        assertTrue(((SwitchManualTrigger) settings.findViewById(R.id.settingsPinSwitch)).isChecked());
    }

    /**
     * Package-private so SettingsUnlockTest can expect the same mismatch text; it falls back to
     * the string resource when the localizer has no entry.
     */
    static String mismatchMessage(SettingsActivity settings) {
        return settings.localizer.getStringOrDefault("message_pin_does_not_match_i18n",
                R.string.message_pin_does_not_match_i18n);
    }
}
