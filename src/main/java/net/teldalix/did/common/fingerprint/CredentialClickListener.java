/*
 * Opens the system screen that confirms the device's lock screen credential, as a fallback from
 * the fingerprint prompt.
 */
package net.teldalix.did.common.fingerprint;

import android.content.Intent;
import android.view.View;

class CredentialClickListener implements View.OnClickListener {
    final FingerprintAuthenticationActivity activity;

    CredentialClickListener(FingerprintAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null title and description let the system use its default wording.
        Intent intent = activity.keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        // The result returns to the activity's onActivityResult under fingerprintRequestCode.
        activity.startActivityForResult(intent, FingerprintAuthenticationActivity.fingerprintRequestCode);
    }
}
