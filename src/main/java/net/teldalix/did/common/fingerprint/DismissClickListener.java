/*
 * Dismiss button handler with the same steps as the cancel one: report the dismissal through
 * fingerprintController, then finish the activity.
 */
package net.teldalix.did.common.fingerprint;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FingerprintAuthenticationActivity activity;

    DismissClickListener(FingerprintAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fingerprintController.notifyDismissed();
        activity.finish();
    }
}
