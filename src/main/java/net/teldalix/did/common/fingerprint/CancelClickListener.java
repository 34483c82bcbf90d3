/*
 * Cancel button handler: reports a dismissal through the activity's fingerprintController, then
 * finishes the activity so the prompt closes.
 */
package net.teldalix.did.common.fingerprint;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FingerprintAuthenticationActivity activity;

    CancelClickListener(FingerprintAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fingerprintController.notifyDismissed();
        activity.finish();
    }
}
