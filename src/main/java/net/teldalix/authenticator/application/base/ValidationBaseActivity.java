/*
 * Base activity that gates screens behind local validation. Each onResume hands this activity as
 * the view, plus the injected availability, to the injected presenter and calls start. Start may
 * launch the fingerprint or PIN validation activity for a result. That result returns in
 * onActivityResult, which resumes the presenter after a successful check or suspends it when
 * fingerprint validation is cancelled.
 */
package net.teldalix.authenticator.application.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.push.PushSetupHelper;

import dagger.android.AndroidInjection;

import net.teldalix.authenticator.application.ValidationAvailability;
import net.teldalix.authenticator.application.ValidationPresenter;
import net.teldalix.authenticator.application.ValidationView;
import net.teldalix.authenticator.fingerprint.FingerprintValidationActivity;
import net.teldalix.authenticator.pin.view.PinValidationActivity;
import net.teldalix.authenticator.utils.views.ValidationRequestType;

import notification.MessageDisplayer;

import storage.SecureStorage;

public abstract class ValidationBaseActivity extends AppCompatActivity implements ValidationView {

    ValidationPresenter presenter;
    ValidationAvailability availability;
    SecureStorage preferences;
    PushSetupHelper lifecycleHelper;
    MessageDisplayer messageDisplayer;


    /**
     * Displays a message
     * @param message - text to be displayed
     */
    public void displayMessage(String message) {
        // Needs injection to have run in onCreate, since messageDisplayer is only set there.
        messageDisplayer.showMessage(message);
    }

    /**
     * Starts fingerprint validation view
     */
    @Override
    public void showFingerprintValidation() {
        final Intent intent = new Intent(this, FingerprintValidationActivity.class);
        // The enum ordinal serves as the request code, and onActivityResult matches on the same
        // ordinal, so the two stay consistent.
        startActivityForResult(intent, ValidationRequestType.FINGERPRINT_VALIDATION_REQUEST.ordinal());
    }

    /**
     * Starts pin validation view
     */
    @Override
    public void showPinValidation() {
        final Intent intent = new Intent(this, PinValidationActivity.class);
        startActivityForResult(intent, ValidationRequestType.PIN_VALIDATION_REQUEST.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Success from either validator resumes the presenter, and with DefaultValidationPresenter
        // that also clears the pending-PIN flag. A cancelled fingerprint check suspends it, so the
        // next start falls back to PIN: fingerprint cancelled, activity resumes, start sees PIN
        // pending and shows PIN validation. A cancelled PIN check changes nothing, so the next
        // resume launches validation again while it is still pending.
        if (requestCode == ValidationRequestType.PIN_VALIDATION_REQUEST.ordinal() && resultCode == RESULT_OK) {
            presenter.resume();
        } else if (requestCode == ValidationRequestType.FINGERPRINT_VALIDATION_REQUEST.ordinal() && resultCode == RESULT_OK) {
            presenter.resume();
        } else if (requestCode == ValidationRequestType.FINGERPRINT_VALIDATION_REQUEST.ordinal() && resultCode == RESULT_CANCELED) {
            presenter.suspend();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate and precede the next call, which uses the injected
        // lifecycleHelper.
        AndroidInjection.inject(this);
        lifecycleHelper.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a validation activity. Android delivers
        // onActivityResult before onResume, so the presenter has already been resumed or suspended
        // by then.
        presenter.setView(this);
        presenter.setAvailability(availability);
        presenter.start();
    }
}
