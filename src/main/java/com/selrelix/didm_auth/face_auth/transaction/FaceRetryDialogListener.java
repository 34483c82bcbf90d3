/*
 * Handles the buttons of the retry dialog for FaceAuthenticationActivity. Confirming clears
 * finishOnExit and restarts capture on the existing authApi. Cancelling finishes the activity. A
 * dismiss without confirming also finishes it while finishOnExit is still true.
 */
package com.selrelix.didm_auth.face_auth.transaction;

import android.app.Activity;
import android.app.AlertDialog;

import ui.DialogListener;

class FaceRetryDialogListener implements DialogListener {
    final FaceAuthenticationActivity owner;

    public FaceRetryDialogListener(FaceAuthenticationActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onNegativeClick(AlertDialog dialog_) {
        dialog_.dismiss();
        ((Activity) owner.context).finish();
    }

    @Override
    public void onPositiveClick(AlertDialog dialog_) {
        final FaceAuthenticationActivity owner_ = this.owner;
        // The flag is cleared before dismiss, so onDismissed leaves the activity open.
        owner_.finishOnExit = false;
        // Reuses the API built by createAuthApi, which must already exist.
        owner_.authApi.start();
        dialog_.dismiss();
    }

    @Override
    public void onDismissed() {
        final FaceAuthenticationActivity owner_ = this.owner;
        if (owner_.finishOnExit) {
            ((Activity) owner_.context).finish();
        }
    }
}
