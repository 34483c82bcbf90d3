/*
 * Runs the settings screen. onCreate fills the views from localized strings and from config, and
 * links the injected SettingsState and keysetHolder to each other and to this activity. onResume
 * refreshes the state. onActivityResult handles the PIN screens started by the toggle and dialog
 * listeners. Code 3 (PIN set) refreshes, code 2 (PIN removed) turns fingerprint off and deletes
 * PIN_TAG from both stores, and code 4 (PIN entered from the fingerprint dialog) stores the
 * fingerprint secret.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.t;

import app.secure.SecureSessionStore;

import app.ui.auth.TermsLaunchingActivity;

import com.selrelix.authenticator.pin.view.SwitchManualTrigger;
import com.selrelix.didm_auth.DetectID;
import com.privelio.authenticator.R;
import com.google.crypto.tink.internal.r_2;

import api.ApiClient;

import injection.ActivityInjector;

import presenter.SettingsState;

import storage.BiometricKeyRemover;
import storage.PreferencesStore;

public class SettingsBaseActivity extends TermsLaunchingActivity {
    public static final int NONE;
    public r_2 keysetHolder;
    public SwitchManualTrigger pinSwitch;
    public t strings;
    public SwitchManualTrigger fingerprintSwitch;
    public SettingsState settingsState;
    public TextView deviceIdText;
    public TextView deviceIdLabel;

    static {
        NONE = 0;
    }

    // A result of -1 is Activity.RESULT_OK.
    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Any result other than OK, such as a cancelled PIN screen, falls through with no change.
        if (requestCode == 3 && result == -1) {
            settingsState.refresh();
        } else if (requestCode == 2 && result == -1) {
            fingerprintSwitch.setChecked(false);
            r_2 holder = settingsState.interactor;
            SecureSessionStore secureSessionStore = (SecureSessionStore) holder.c;
            ((PreferencesStore) secureSessionStore.engine).remove("PIN_TAG");
            ((BiometricKeyRemover) secureSessionStore.store).remove("PIN_TAG");
            // holder.b_4 points back at the state linked in onCreate, which leads to this
            // activity's PIN switch; that switch can be null, hence the check.
            SwitchManualTrigger switchManualTrigger = ((SettingsState) holder.b_4).activity.pinSwitch;
            if (switchManualTrigger != null) {
                switchManualTrigger.setCheckedWithoutTriggerListener(false);
            }
        } else if (requestCode == 4 && result == -1) {
            r_2 holder2 = settingsState.interactor;
            ((SecureSessionStore) holder2.c).storeSecret("FINGERPRINT_TAG", "FINGERPRINT_TAG");
            ((SettingsState) holder2.b_4).interactor.a();
        }
    }


    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, since settingsState, keysetHolder and strings are read right
        // after it.
        ActivityInjector.inject(this);
        SettingsState settingsState = this.settingsState;
        settingsState.activity = this;
        settingsState.interactor = this.keysetHolder;
        // This back-link lets code that holds only keysetHolder reach the state and, through it,
        // the activity, as the result handlers here do.
        this.keysetHolder.b_4 = settingsState;
        setContentView(R.layout.activity_settings);

        deviceIdLabel = findViewById(R.id.txtLblDeviceId);
        deviceIdLabel.setText(strings.x("mobile_id_label_i18n"));
        deviceIdText = findViewById(R.id.txtDeviceId);
        deviceIdText.setOnLongClickListener(new MobileIdCopyListener(this));
        r_2 keysetHolder = this.keysetHolder;
        // The mobile ID row is shown, filled with the ID from the SDK, only when the config's
        // security settings enable it; 0 is View.VISIBLE and 8 is View.GONE.
        if (((ApiClient) keysetHolder.f).config.getSettings().getSecurity().getMobileIdEnabled()) {
            r_2 holder = this.keysetHolder;
            SettingsState settingsState2 = (SettingsState) holder.b_4;
            String mobileID = DetectID.sdk((Context) holder.a).getMobileID();
            SettingsBaseActivity activity = settingsState2.activity;
            activity.deviceIdText.setVisibility(0);
            activity.deviceIdLabel.setVisibility(0);
            activity.deviceIdText.setText(mobileID);
        } else {
            deviceIdText.setVisibility(8);
            deviceIdLabel.setVisibility(8);
        }
        TextView appVersion = findViewById(R.id.settingsAppVersionTextView);
        try {
            // A flags value of 0 asks for no extra package data, and only versionName is used. If
            // the package is not found, the version line is hidden.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion.setText(strings.x("product_version_i18n") + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appVersion.setVisibility(8);
        }
        TextView poweredBy = findViewById(R.id.settingsPoweredByTextView);
        poweredBy.setText(strings.x("powered_by_i18n"));
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        settingsState.refresh();
    }
}
