/*
 * Handles the buttons of the start dialog for FaceAuthenticationActivity. Confirming clears
 * finishOnExit and begins fetchServerConfig, which leads to capture or to finishing. Cancelling,
 * or dismissing while the flag is still true, finishes the activity.
 */
package com.selrelix.didm_auth.face_auth.transaction;

import android.app.Activity;
import android.app.AlertDialog;

import ui.DialogListener;

class FaceStartDialogListener implements DialogListener {
    final FaceAuthenticationActivity owner;

    public FaceStartDialogListener(FaceAuthenticationActivity activity) {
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
        // Cleared before dismiss so onDismissed does not finish the activity while the config
        // fetch is running.
        owner_.finishOnExit = false;
        owner_.fetchServerConfig();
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
