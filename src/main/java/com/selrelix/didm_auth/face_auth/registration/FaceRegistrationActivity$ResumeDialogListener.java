/*
 * Handles the start dialog that FaceRegistrationActivity.showStartDialog builds. A positive click
 * clears the shared cancelable flag and then resumes the push flow through resumeFromPushFor,
 * which ends in the config callbacks or in capture. A negative click finishes the activity, and so
 * does a cancel while the flag is still set.
 */
package com.selrelix.didm_auth.face_auth.registration;

import android.app.Activity;
import android.app.AlertDialog;

import dialog.DialogListener;

class FaceRegistrationActivity$ResumeDialogListener implements DialogListener {
    final FaceRegistrationActivity owner;

    public FaceRegistrationActivity$ResumeDialogListener(FaceRegistrationActivity faceIDAuthActivity) {
        this.owner = faceIDAuthActivity;
    }

    @Override
    public void onCancel() {
        if (FaceRegistrationActivity.isCancelable(this.owner)) {
            Activity activity = (Activity) FaceRegistrationActivity.getContext(this.owner);
            activity.finish();
        }
    }

    @Override
    public void onPositiveClick(AlertDialog dialog) {
        FaceRegistrationActivity.disableCancel(this.owner);
        FaceRegistrationActivity.resumeFromPushFor(this.owner);
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(AlertDialog dialog) {
        dialog.dismiss();
        Activity activity = (Activity) FaceRegistrationActivity.getContext(this.owner);
        activity.finish();
    }
}
