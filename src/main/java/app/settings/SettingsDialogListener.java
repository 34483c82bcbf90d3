/*
 * Handles the buttons of the fingerprint dialogs built by SettingsToggleListener, with kind
 * picking the action and the clicked button index ignored. Kind 0 opens the system security
 * settings. Kind 1 marks the PIN switch on and starts EnterPinActivity with request 4, whose OK
 * result makes SettingsBaseActivity store the fingerprint secret. Any other kind, such as the
 * cancel button's 2, unchecks the fingerprint switch.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrelix.authenticator.pin.view.EnterPinActivity;
import com.selrelix.authenticator.pin.view.SwitchManualTrigger;

import presenter.SettingsState;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final SettingsBaseActivity activity;

    public SettingsDialogListener(SettingsBaseActivity settingsBaseActivity, int i) {
        this.kind = i;
        this.activity = settingsBaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        SettingsBaseActivity settingsBaseActivity = this.activity;
        switch (kind) {
            case 0:
                int marker = SettingsBaseActivity.NONE;
                settingsBaseActivity.getClass();
                settingsBaseActivity.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                return;
            case 1:
                SettingsState settingsState = settingsBaseActivity.settingsState;
                SwitchManualTrigger switchManualTrigger = settingsState.activity.pinSwitch;
                // pinSwitch can be null, so it is set only when present; the switch is turned on
                // before the PIN has been entered.
                if (switchManualTrigger != null) {
                    switchManualTrigger.setCheckedWithoutTriggerListener(true);
                }
                SettingsBaseActivity settingsBaseActivity2 = settingsState.activity;
                settingsBaseActivity2.getClass();
                settingsBaseActivity2.startActivityForResult(new Intent(settingsBaseActivity2, EnterPinActivity.class), 4);
                return;
            default:
                int marker2 = SettingsBaseActivity.NONE;
                settingsBaseActivity.fingerprintSwitch.setChecked(false);
                return;
        }
    }
}
