/*
 * Handles the buttons and the dismissal of a dialog owned by an ErrorDialogTask. The positive
 * button finishes the activity, and the negative one clears firstRun and calls start on the
 * activity's faceIdAuth. A dismissal finishes the activity only while firstRun is still true.
 */
package net.teldalix.did.face_auth.transaction;

import android.app.Activity;
import android.app.AlertDialog;

import net.teldalix.did.store.DialogBuilder;

class PushTransactionDialogListener implements DialogBuilder.DialogActionListener {

    final ErrorDialogTask owner;

    PushTransactionDialogListener(ErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick(AlertDialog alertDialog) {
        alertDialog.dismiss();
        FaceAuthenticationActivity activity = owner.activity;
        ((Activity)(activity.context)).finish();
    }

    @Override
    public void onDismiss() {
        if(owner.activity.firstRun){
            ((Activity) owner.activity.context).finish();
        }
    }

    @Override
    public void onNegativeClick(AlertDialog alertDialog) {
        FaceAuthenticationActivity activity = owner.activity;
        // Cleared before start and dismiss, so a dismissal after this choice leaves the activity
        // running.
        activity.firstRun = false;
        activity.faceIdAuth.start();
        alertDialog.dismiss();
    }
}
