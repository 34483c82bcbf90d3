/*
 * Base screen for authenticated activities that asks for a fingerprint or PIN check on resume
 * whenever the shared flow state says validation is needed. onCreate injects the data store, flow
 * state, auth manager and message presenter. onResume then points the flow state at this activity
 * and the auth manager before reading them back. It starts fingerprint validation if a fingerprint
 * tag is stored and the user has not cancelled, and PIN validation otherwise. onActivityResult
 * clears the validation flag, or records a fingerprint cancel, so the next resume does not prompt
 * again.
 */
package app.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrelix.authenticator.fingerprint.FingerprintValidationActivity;
import com.selrelix.authenticator.pin.view.PinValidationActivity;
import com.selrelix.authenticator.splash.SplashActivity;
import com.privelio.authenticator.R;

import app.sdk.auth.AuthManager;
import base.BaseActivity;
import flow.FlowState;
import injection.ActivityInjector;
import lock.FingerprintState;
import message.MessagePresenter;
import navigation.TermsNavigator;
import preferences.DataStore;
import app.secure.SecureSessionStore;
import utils.BiometricUtils;

public abstract class BaseAuthActivity extends BaseActivity implements TermsNavigator {
    public DataStore dataStore;
    public FlowState navigator;
    public AuthManager pinSettings;
    public MessagePresenter promptHandler;

    @Override
    public void onTermsRequested() {}

    public final void showMessage(String message) {
        promptHandler.show(message);
    }

    // Request code 0 is the fingerprint validation, 1 the PIN validation.
    @Override
    public void onActivityResult(int i7, int i8, Intent intent) {
        super.onActivityResult(i7, i8, intent);
        // -1 is Activity.RESULT_OK, so a PIN confirmed by the user clears both the cancel mark and
        // the validation requirement.
        if (i7 == 1 && i8 == -1) {
            FlowState manager = navigator;
            manager.fingerprintCancelled = false;
            ((FingerprintState)manager.lockState).validationRequired = false;
        } else if (i7 == 0 && i8 == -1) {
            FlowState navigatorManager = navigator;
            navigatorManager.fingerprintCancelled = false;
            ((FingerprintState)navigatorManager.lockState).validationRequired = false;
        } else if (i7 == 0 && i8 == 0) {
            // A cancelled fingerprint check (RESULT_CANCELED is 0) leaves validation required, and
            // the next onResume falls through to the PIN screen.
            navigator.fingerprintCancelled = true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityInjector.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // These must be set before the lines below, which read the activity and credentials back
        // from the flow state instead of using this and pinSettings directly.
        navigator.activity = this;
        navigator.credentials = pinSettings;

        FingerprintState fp_settings = (FingerprintState)navigator.lockState;
        if (fp_settings.validationRequired) {
            boolean saved_fingerprint = BiometricUtils.isEmpty(((SecureSessionStore)pinSettings.store).getString("FINGERPRINT_TAG"));
            // A fingerprint is used only when one is stored and has not been cancelled; otherwise
            // the PIN path is tried.
            if (!saved_fingerprint && !navigator.fingerprintCancelled) {
                BaseAuthActivity newActivity = (BaseAuthActivity)navigator.activity;
                newActivity.getClass();
                newActivity.startActivityForResult(new Intent(newActivity, FingerprintValidationActivity.class), 0);
            } else {
                AuthManager m = (AuthManager)navigator.credentials;
                String saved_pin = ((SecureSessionStore)m.store).getString("PIN_TAG");
                FingerprintState fp_state = (FingerprintState)m.fingerprintState;
                int pin_length = ((Context)m.context).getResources().getInteger(R.integer.pin_length);
                fp_state.getClass();
                // The PIN screen is started only when the stored PIN has exactly the configured
                // pin_length characters; a missing or wrong-length PIN starts no check at all.
                if (saved_pin != null && saved_pin.length() == pin_length) {
                    BaseAuthActivity pinActivity = (BaseAuthActivity)navigator.activity;
                    pinActivity.getClass();
                    pinActivity.startActivityForResult(new Intent(pinActivity, PinValidationActivity.class), 1);
                }
            }
        }

        // The splash screen does not run the flow state's resume handling; every other subclass
        // does.
        if (!((BaseAuthActivity)navigator.activity instanceof SplashActivity)) {
            navigator.handleResume();
        }
        dataStore.getClass();
    }
}
