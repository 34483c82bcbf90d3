/*
 * Runs a one-time biometric check for the current transaction and reports the result through the
 * launcher's callback before closing. onCreate loads the transaction from the app component and
 * then checks the device status. If there is no biometric hardware and registration is not forced,
 * the check counts as success. If strong biometrics are ready, a prompt is shown. Any other status
 * reports an enrollment-required failure. Prompt texts and options come from intent extras, with
 * string resources as fallback, and each final outcome calls the callback (if set) and then
 * finish().
 */
package com.selrelix.didm_auth.common.fingerprint;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import biometrics.BiometricStatusChecker;

import callbacks.AuthResultCallback;

import com.selrelix.didm_auth.R;
import com.selrelix.didm_auth.common.exceptions.BiometricError;

import compat.BiometricExecutors;

import errorcodes.ErrorCode;

import executors.HandlerExecutor;

import fingerprint.FingerprintLauncher;
import fingerprint.FingerprintTransaction;

import injection.AppComponentProvider;

import java.util.concurrent.Executor;

import di.providers.ResourceReader;

/**
 * Handle fingerprint authentication with no cryptography object
 */
public class FingerprintAuthenticationActivity extends FragmentActivity {

    /**
     * Assigned in onCreate before anything else runs. Each result path casts it to
     * FingerprintLauncher to read the callback, so the provider must return that type.
     */
    private FingerprintTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before checkAuthenticationStatus, because every branch there reads the
        // callback from this transaction.
        transaction = (FingerprintTransaction) AppComponentProvider.getInstance(getApplicationContext()).transactionProvider.get();
        checkAuthenticationStatus();
    }

    /**
     * Each test calls canAuthenticate(BIOMETRIC_STRONG) again. For example, with no hardware but
     * the registry flag set, the first test fails, the second finds no BIOMETRIC_SUCCESS, and the
     * flow ends in FINGERPRINT_ENROLLMENT_REQUIRED. A status such as no enrolled fingers takes the
     * same path.
     */
    private void checkAuthenticationStatus() {
        BiometricStatusChecker biometricStatusChecker = new BiometricStatusChecker(new ResourceReader(this));
        // Without usable biometric hardware the prompt is skipped unless registration is forced
        if ((biometricStatusChecker.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ||
                biometricStatusChecker.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) && !isRegistryEnabled()) {
            AuthResultCallback callback = ((FingerprintLauncher) transaction).callback;
            if (callback != null) {
                callback.onSuccess();
            }
            finish();
        } else if (biometricStatusChecker.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            authenticateWithPrompt();
        } else {
            BiometricError error = new BiometricError(ErrorCode.FINGERPRINT_ENROLLMENT_REQUIRED);
            AuthResultCallback callback = ((FingerprintLauncher) transaction).callback;
            if (callback != null) {
                callback.onFailure(error);
            }
            finish();
        }
    }

    private void authenticateWithPrompt() {
        BiometricPrompt biometricPrompt = createBiometricPrompt();

        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(resolveTitle())
                .setDescription(resolveMessage());

        // BiometricPrompt rejects a negative button when DEVICE_CREDENTIAL is allowed and requires
        // one otherwise, so the cancel text is set only in the biometric-only branch.
        if (isPasscodeEnabled()) {
            promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                    | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        } else {
            // The readiness check above tests BIOMETRIC_STRONG, but the prompt itself accepts
            // BIOMETRIC_WEAK.
            promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    .setNegativeButtonText(resolveCancelText());
        }

        BiometricPrompt.PromptInfo promptInfo = promptInfoBuilder.build();

        biometricPrompt.authenticate(promptInfo);
    }

    private String resolveTitle() {
        String defaultTitle = getString(R.string.title_default_fingerprint);
        String transactionTitle = getExtraString("fingerp_validate_title");

        // A missing extra comes back as "", and a blank string fails the isEmpty test after trim.
        // In both cases the resource title is used.
        return TextUtils.isEmpty(transactionTitle.trim()) ? defaultTitle : transactionTitle;
    }

    private String resolveMessage() {
        String defaultMessage = getString(R.string.description_default_fingerprint);
        String transactionMessage = getExtraString("fingerp_validate_message");

        return TextUtils.isEmpty(transactionMessage.trim()) ? defaultMessage : transactionMessage;
    }

    private String resolveCancelText() {
        String defaultCancelText = getString(R.string.cancel);
        String transactionTitle = getExtraString("fingerp_cancel_button");

        return TextUtils.isEmpty(transactionTitle.trim()) ? defaultCancelText : transactionTitle;
    }

    /**
     * Reads only the launching intent's extras, so that intent must carry a Bundle. The "" default
     * lets callers trim the result without a null check.
     */
    private String getExtraString(String key) {
        return getIntent().getExtras().getString(key, "");
    }

    private boolean isPasscodeEnabled() {
        return getIntent().getExtras().getBoolean("fingerp_passcode_enable", false);
    }

    private boolean isRegistryEnabled() {
        return getIntent().getExtras().getBoolean("fingerp_registry_enable", false);
    }

    private BiometricPrompt createBiometricPrompt() {
        Executor executor;
        // From API 28 the callbacks run on the platform main executor. Either branch delivers
        // results on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = BiometricExecutors.Api28.mainExecutor(this);
        } else {
            // Before API 28 the callbacks are posted to the main looper through a Handler
            executor = new HandlerExecutor(0, new Handler(getMainLooper()));
        }
        BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // The prompt's own errorCode is not forwarded. Only its message text reaches the
                // caller, paired with the fixed code shown.
                BiometricError error = new BiometricError(errString.toString(), 12);
                AuthResultCallback callback = ((FingerprintLauncher) transaction).callback;
                if (callback != null) {
                    callback.onFailure(error);
                }
                finish();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                AuthResultCallback callback = ((FingerprintLauncher) transaction).callback;
                if (callback != null) {
                    callback.onSuccess();
                }
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                // The library calls this for a readable but rejected attempt while the prompt is
                // still open. Here that first rejection ends the flow with BIOMETRIC_ERROR.
                BiometricError error = new BiometricError(ErrorCode.BIOMETRIC_ERROR);
                AuthResultCallback callback = ((FingerprintLauncher) transaction).callback;
                if (callback != null) {
                    callback.onFailure(error);
                }
                finish();
            }
        };

        // The prompt is bound to this FragmentActivity, which hosts its dialog and receives the
        // callback through the chosen executor.
        return new BiometricPrompt(this, executor, authCallback);
    }

}
