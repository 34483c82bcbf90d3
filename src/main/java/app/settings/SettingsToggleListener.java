/*
 * One listener class serves three kinds of toggle. Kind 0 handles the PIN switch on
 * SettingsActivity and kind 1 the fingerprint switch. Both hand off to activities or dialogs whose
 * outcomes come back through SettingsBaseActivity.onActivityResult and SettingsDialogListener. Any
 * other kind forwards the change to a Chip's own listener.
 */
package app.settings;

import app.flow.AlertDialogBuilder;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.emoji2.text.r_2;
import androidx.fragment.app.n_2;

import com.selrelix.authenticator.pin.view.DisablePinActivity;
import com.selrelix.authenticator.pin.view.EnterPinActivity;
import com.selrelix.authenticator.settings.view.SettingsActivity;
import com.google.android.material.chip.Chip;

import alert.AlertParams;

import presenter.SettingsState;

import storage.BiometricKeyRemover;
import storage.PreferencesStore;

import app.secure.SecureSessionStore;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final KeyEvent.Callback target;

    public SettingsToggleListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) callback;
                int marker = SettingsActivity.MARKER;
                SettingsState settingsState = settingsActivity.settingsState;
                // The value is recorded right away, before any PIN screen reports back, and the
                // fingerprint branch reads it to decide whether a PIN already exists.
                settingsState.pinEnabled = z;
                if (z) {
                    SettingsBaseActivity settingsBaseActivity = settingsState.activity;
                    settingsBaseActivity.getClass();
                    // Request 3 refreshes the settings state on OK, while request 2 below clears
                    // the PIN and fingerprint data on OK in SettingsBaseActivity.
                    settingsBaseActivity.startActivityForResult(new Intent(settingsBaseActivity, EnterPinActivity.class), 3);
                    return;
                }
                SettingsBaseActivity settingsBaseActivity2 = settingsState.activity;
                settingsBaseActivity2.getClass();
                settingsBaseActivity2.startActivityForResult(new Intent(settingsBaseActivity2, DisablePinActivity.class), 2);
                return;
            case 1:
                SettingsActivity settingsActivity2 = (SettingsActivity) callback;
                int marker2 = SettingsActivity.MARKER;
                if (z) {
                    SettingsState settingsState2 = settingsActivity2.settingsState;
                    FingerprintManager manager = r_2.c(settingsActivity2.fingerprintCompat.context);
                    // A null manager and a device with no enrolled fingerprints take the same
                    // path, the enrollment dialog below.
                    if (manager != null && manager.hasEnrolledFingerprints()) {
                        // With a PIN already on, the fingerprint secret is stored at once under
                        // FINGERPRINT_TAG, and no dialog is needed.
                        if (settingsState2.pinEnabled) {
                            com.google.crypto.tink.internal.r_2 holder = settingsState2.interactor;
                            ((SecureSessionStore) holder.c).storeSecret("FINGERPRINT_TAG", "FINGERPRINT_TAG");
                            ((SettingsState) holder.b_4).interactor.a();
                            return;
                        }
                        // Without a PIN, the user is asked to set one first. Continue uses dialog
                        // kind 1, which starts PIN entry with request 4, and cancel uses kind 2,
                        // which unchecks the fingerprint switch.
                        SettingsBaseActivity settingsBaseActivity3 = settingsState2.activity;
                        settingsBaseActivity3.getClass();
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(settingsBaseActivity3);
                        AlertParams params = (AlertParams) alertDialogBuilder.params;
                        params.message = settingsBaseActivity3.strings.x("message_configure_the_pin_i18n");
                        alertDialogBuilder.setPositiveButton(settingsBaseActivity3.strings.x("continue_txt_i18n"), new SettingsDialogListener(settingsBaseActivity3, 1));
                        String x = settingsBaseActivity3.strings.x("cancel_txt_i18n");
                        SettingsDialogListener cancelListener = new SettingsDialogListener(settingsBaseActivity3, 2);
                        params.negativeButtonText = x;
                        params.negativeButtonListener = cancelListener;
                        params.cancelListener = new n_2(1, settingsBaseActivity3);
                        alertDialogBuilder.show();
                        return;
                    }
                    SettingsBaseActivity settingsBaseActivity4 = settingsState2.activity;
                    // The switch is turned off before the dialog, so it does not stay on while no
                    // fingerprint is enrolled; continue (kind 0) only opens the system security
                    // settings.
                    settingsBaseActivity4.fingerprintSwitch.setChecked(false);
                    AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(settingsBaseActivity4);
                    AlertParams params2 = (AlertParams) alertDialogBuilder2.params;
                    params2.message = settingsBaseActivity4.strings.x("enroll_fingerprint_required_message_i18n");
                    alertDialogBuilder2.setPositiveButton(settingsBaseActivity4.strings.x("continue_txt_i18n"), new SettingsDialogListener(settingsBaseActivity4, 0));
                    params2.negativeButtonText = settingsBaseActivity4.strings.x("cancel_txt_i18n");
                    // No cancel action is set, since the switch is already off.
                    params2.negativeButtonListener = null;
                    params2.cancelListener = null;
                    alertDialogBuilder2.show();
                    return;
                }
                // Turning fingerprint off deletes FINGERPRINT_TAG from both the preferences store
                // and the biometric key store, the same way PIN_TAG is removed for code 2 in
                // SettingsBaseActivity.
                com.google.crypto.tink.internal.r_2 holder2 = settingsActivity2.settingsState.interactor;
                SecureSessionStore secureSessionStore = (SecureSessionStore) holder2.c;
                ((PreferencesStore) secureSessionStore.engine).remove("FINGERPRINT_TAG");
                ((BiometricKeyRemover) secureSessionStore.store).remove("FINGERPRINT_TAG");
                ((SettingsState) holder2.b_4).interactor.a();
                return;
            default:
                // Other kinds treat the callback as a Chip and pass the change to the listener
                // kept in its i field, doing nothing if that field is null.
                Chip chip = (Chip) callback;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.i;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }
}
