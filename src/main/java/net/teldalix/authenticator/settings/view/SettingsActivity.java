/*
 * Settings screen with PIN and fingerprint switches, the app version and a powered-by line. It
 * links an injected LockFlow and LockPresenter to each other and to itself, and routes switch
 * changes to the flow. It then performs what the flow asks: launching PIN screens for a result,
 * showing dialogs, and setting switches without re-firing their listeners. Results from the PIN
 * screens go back to the flow, and onResume brings the switches back in line with the lock state
 * each time the screen returns to the foreground.
 */
package net.teldalix.authenticator.settings.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privelio.authenticator.R;

import app.lock.LockFlow;
import app.lock.LockPresenter;
import app.lock.LockView;

import localization.LocalizedStrings;

import dagger.android.AndroidInjection;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.pin.view.DisablePinActivity;
import net.teldalix.authenticator.pin.view.EnterPinActivity;
import net.teldalix.authenticator.pin.view.SwitchManualTrigger;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.authenticator.utils.views.ValidationRequestType;
import storage.SecureStorage;

public class SettingsActivity extends ValidationBaseActivity implements LockView {

    LocalizedStrings localizer;
    SecureStorage settingsStore;
    LockPresenter settingsModel;
    LockFlow presenter;

    private SwitchManualTrigger fingerprintSwitch;
    private SwitchManualTrigger pinSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidInjection.inject(this);
        // The flow and the lock presenter are linked right after injection, before any switch
        // listener exists that could call them.
        presenter.setView(this);
        presenter.setPresenter(settingsModel);
        settingsModel.setFlow(presenter);

        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupSwitches();
        setupAppVersion();
        setupPoweredBy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, the first one included, so the switches show the current lock
        // state before the user can touch them.
        presenter.onPinSubmitted();
    }

    private void setupSwitches() {
        pinSwitch = findViewById(R.id.settingsPinSwitch);
        pinSwitch.setText(localizer.getStringOrDefault("pin_enabled_i18n", R.string.pin_enabled_i18n));
        pinSwitch.setOnCheckedChangeListener((button, enabled) -> {
            // Request codes are enum ordinals, so reordering ValidationRequestType changes them.
            // onActivityResult compares results against the same ordinals.
            presenter.onPinStateChanged(enabled, ValidationRequestType.CREATE_PIN_REQUEST.ordinal());
        });

        fingerprintSwitch = findViewById(R.id.settingsFingerprintSwitch);
        fingerprintSwitch.setText(localizer.getStringOrDefault("touchID_enabled_i18n", R.string.touchID_enabled_i18n));
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean enabled) {
                // Turning the switch on reports whether any fingerprint is enrolled, so the flow
                // can choose what to do next. Turning it off clears fingerprint use.
                if (enabled) {
                    presenter.onFingerprintToggle(isFingerprintSupported());
                } else {
                    presenter.onClearFingerprint();
                }
            }
        });

        // Only detected hardware makes the switch visible. Without hardware it keeps the
        // visibility set in the layout.
        showFingerprintSwitchIfAvailable();
    }

    /**
     * Called after DisablePinActivity returns RESULT_OK, so that the flow clears the PIN.
     */
    private void refreshPinState() {
        presenter.onClearPin();
    }

    private boolean isFingerprintSupported() {
        // Turning the switch on requires enrolled fingerprints, not just a sensor. Sensor presence
        // alone decides only the switch's visibility.
        return FingerprintManagerCompat.from(this).hasEnrolledFingerprints();
    }

    private void showFingerprintSwitchIfAvailable() {
        boolean fingerprintAvailable = FingerprintManagerCompat.from(this).isHardwareDetected();
        if(fingerprintAvailable)
            findViewById(R.id.settingsFingerprintSwitch).setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        ActivityUiHelper.setupToolbar(this);
        ActivityUiHelper.setToolbarTitle(this, localizer.getStringOrDefault("settings_title_i18n", R.string.settings_title_i18n));
    }

    private void setupPoweredBy() {
        TextView poweredByView = findViewById(R.id.settingsPoweredByTextView);
        poweredByView.setText(localizer.getStringOrDefault("powered_by_i18n", R.string.powered_by_i18n));
    }

    private void setupAppVersion() {
        TextView appVersionView = findViewById(R.id.settingsAppVersionTextView);
        try {
            showAppVersion(appVersionView);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the whole version line is hidden rather than showing a
            // label with no version.
            appVersionView.setVisibility(View.GONE);
        }
    }

    private void showAppVersion(TextView appVersionView) throws PackageManager.NameNotFoundException {
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        // The version name is appended right after the localized label, so any space between them
        // must come from the label text itself.
        String versionText = localizer.getStringOrDefault("product_version_i18n", R.string.product_version_i18n) + info.versionName;
        appVersionView.setText(versionText);
    }

    @Override
    public void setPinEnabled(boolean enabled) {
        // The switch is updated without its listener, so a state pushed by the flow does not come
        // back as if the user had changed it.
        pinSwitch.setCheckedWithoutTriggerListener(enabled);
    }

    @Override
    public void showFingerprintPrompt() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(localizer.getStringOrDefault("message_configure_the_pin_i18n", R.string.message_configure_the_pin_i18n));
        // A one-element array lets the Continue handler flag confirmation for the dismiss
        // listener, because anonymous classes can only capture effectively final locals.
        final boolean[] confirmed = {false};

        alertBuilder.setPositiveButton(localizer.getStringOrDefault("continue_txt_i18n",R.string.continue_txt_i18n), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmed[0] = true;
                presenter.startPinAndFingerprintSetup();
            }
        });
        alertBuilder.setNegativeButton(localizer.getStringOrDefault("cancel_txt_i18n",R.string.cancel_txt_i18n), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetFingerprintSwitch();
            }
        });
        // Dismissing with back or a tap outside leaves confirmed false, so the switch is reset
        // just as Cancel resets it. After Continue, the switch stays on while setup runs.
        alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!confirmed[0]) {
                    resetFingerprintSwitch();
                }
            }
        });

        alertBuilder.show();
    }

    public void resetFingerprintSwitch() {
        // This uses the regular setChecked, not the listener-free variant that the flow-driven
        // updates use.
        fingerprintSwitch.setChecked(false);
    }

    @Override
    public void hideFingerprintSetup() {
        // The switch is turned off before the dialog sends the user to the system security
        // settings to enroll a fingerprint.
        resetFingerprintSwitch();

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(R.string.enroll_fingerprint_required_message);

        alertBuilder.setPositiveButton(R.string.continue_txt_i18n, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The system security settings screen is opened with a plain startActivity, so no
                // result comes back from it.
                startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
            }
        });

        alertBuilder.setNegativeButton(R.string.cancel_txt_i18n, null);
        // No dismiss handling is needed here, because the switch was already reset above.
        alertBuilder.setOnDismissListener(null);

        alertBuilder.show();
    }

    @Override
    public void showFingerprintState(boolean enabled) {
        // Same listener-free update as setPinEnabled, but for the fingerprint switch.
        fingerprintSwitch.setCheckedWithoutTriggerListener(enabled);
    }

    @Override
    public void showStep(int step) {
        Intent createPinIntent = new Intent(this, EnterPinActivity.class);
        // The step value is used as the request code, so onActivityResult acts on the result only
        // when step matches one of the ValidationRequestType ordinals it checks.
        startActivityForResult(createPinIntent, step);
    }

    @Override
    public void showChangePin() {
        Intent changePinIntent = new Intent(this, DisablePinActivity.class);
        startActivityForResult(changePinIntent, ValidationRequestType.DISABLE_PIN_VALIDATION_REQUEST.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results act here; after a cancelled PIN screen the switches are resynced
        // by onPinSubmitted in onResume.
        if (requestCode == ValidationRequestType.CREATE_PIN_REQUEST.ordinal() && resultCode == Activity.RESULT_OK) {
            presenter.onPinSubmitted();
        }
        else if (requestCode == ValidationRequestType.DISABLE_PIN_VALIDATION_REQUEST.ordinal() && resultCode == Activity.RESULT_OK) {
            // After the PIN is disabled, the fingerprint switch is turned off first, and then the
            // flow clears the PIN.
            resetFingerprintSwitch();
            refreshPinState();
        } else if (requestCode == ValidationRequestType.CREATE_PIN_AND_ENABLE_FINGERPRINT_REQUEST.ordinal() && resultCode == Activity.RESULT_OK) {
            // In this method, only the combined PIN-and-fingerprint request ends with fingerprint
            // being enabled.
            presenter.onEnableFingerprint();
        }
    }
}
