/*
 * Checks the settings screen's fingerprint switch against the simulated sensor from
 * CoreSdkFixture. It covers four cases: the switch is hidden without hardware; with a stored PIN
 * it toggles the stored FINGERPRINT_TAG value; without a PIN it first creates one through the
 * enter and confirm PIN screens; and with no enrolled finger it sends the user to the system
 * security settings. Configuration is awaited before each test and the SDK statics are reset after
 * it. Results between screens are handed back by hand with receiveResult, innermost screen first.
 */
package net.teldalix.authenticator.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.privelio.authenticator.R;

import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.pin.view.ConfirmPinActivity;
import net.teldalix.authenticator.pin.view.EnterPinActivity;
import net.teldalix.authenticator.pin.view.SwitchManualTrigger;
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
import org.robolectric.shadows.ShadowDialog;

/** The fingerprint switch of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFingerprintTest {

    @Before
    public void loadConfig() throws Exception {
        // Each test builds a screen that reads the app configuration, so loading it is awaited
        // first.
        AppScreens.awaitConfig();
    }

    @After
    public void tearDown() throws Exception {
        CoreSdkFixture.reset();
    }

    @Test
    public void switchIsHiddenWithoutFingerprintHardware() throws Exception {
        // fingerprintHardware is not called here, so the package manager reports no fingerprint
        // feature and the switch is expected to be GONE.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals(View.GONE, settings.findViewById(R.id.settingsFingerprintSwitch).getVisibility());
    }

    @Test
    public void withAPinTheSwitchStoresAndRemovesTheFingerprintTag() throws Exception {
        CoreSdkFixture.fingerprintHardware(true);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // The PIN is written straight into the store, and the pause/resume cycle lets the screen
        // pick it up before the switch is checked.
        settings.settingsStore.put("PIN_TAG", "1234");
        controller.pause().resume();
        SwitchManualTrigger fingerprintSwitch = settings.findViewById(R.id.settingsFingerprintSwitch);
        assertEquals(View.VISIBLE, fingerprintSwitch.getVisibility());

        fingerprintSwitch.performClick();
        // Turning the switch on stores the tag name itself as the value.
        assertEquals("FINGERPRINT_TAG", settings.settingsStore.get("FINGERPRINT_TAG"));
        assertTrue(fingerprintSwitch.isChecked());

        fingerprintSwitch.performClick();
        // Turning it off leaves the key in place with an empty string, which is what the test
        // expects rather than a missing entry.
        assertEquals("", settings.settingsStore.get("FINGERPRINT_TAG"));
        assertFalse(fingerprintSwitch.isChecked());
    }

    @Test
    public void withoutAPinTheSwitchCreatesOneFirst() throws Exception {
        CoreSdkFixture.fingerprintHardware(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.settingsFingerprintSwitch).performClick();
        // With no PIN, a click opens a dialog first; its positive button starts PIN creation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, so the PIN screen's start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult enter = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(EnterPinActivity.class.getName(), enter.intent.getComponent().getClassName());
        // The request code is the enum constant's ordinal, so reordering ValidationRequestType
        // changes the expected value.
        assertEquals(ValidationRequestType.CREATE_PIN_AND_ENABLE_FINGERPRINT_REQUEST.ordinal(), enter.requestCode);

        EnterPinActivity enterPin = Robolectric.buildActivity(EnterPinActivity.class, enter.intent).setup().get();
        AppScreens.typePin(enterPin, "2468");
        IntentForResult confirm = shadowOf(enterPin).getNextStartedActivityForResult();
        ConfirmPinActivity confirmPin = Robolectric.buildActivity(ConfirmPinActivity.class, confirm.intent).setup().get();
        AppScreens.typePin(confirmPin, "2468");
        // Results go back in stack order: the confirm result to the enter screen, then the enter
        // screen's result to settings, which then stores both PIN and tag.
        shadowOf(enterPin).receiveResult(confirm.intent, shadowOf(confirmPin).getResultCode(), null);
        shadowOf(settings).receiveResult(enter.intent, shadowOf(enterPin).getResultCode(), null);

        assertEquals("2468", settings.settingsStore.get("PIN_TAG"));
        assertEquals("FINGERPRINT_TAG", settings.settingsStore.get("FINGERPRINT_TAG"));
    }

    @Test
    public void withoutAnEnrolledFingerTheSwitchOffersTheSecuritySettings() throws Exception {
        // Hardware is present but has zero enrolled fingerprints.
        CoreSdkFixture.fingerprintHardware(false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchManualTrigger fingerprintSwitch = settings.findViewById(R.id.settingsFingerprintSwitch);

        fingerprintSwitch.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The switch stays off and no tag is stored; the screen only opens the platform's
        // security-settings action.
        assertFalse(fingerprintSwitch.isChecked());
        assertEquals("", settings.settingsStore.get("FINGERPRINT_TAG"));
        assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
    }
}
