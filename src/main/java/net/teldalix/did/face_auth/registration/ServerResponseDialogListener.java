/*
 * Handles the server response dialog's buttons. Positive dismisses the dialog and finishes the
 * activity, and onDismiss finishes it while isStarted is true. Negative clears isStarted first, so
 * a following onDismiss leaves the activity open, and then restarts faceIDAuthAPI.
 */
package net.teldalix.did.face_auth.registration;

import android.app.Activity;
import android.app.AlertDialog;

import net.teldalix.did.store.DialogBuilder;

class ServerResponseDialogListener implements DialogBuilder.DialogActionListener {

    final ServerResponseDialogRunnable owner;

    ServerResponseDialogListener(ServerResponseDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick(AlertDialog dialog) {
        dialog.dismiss();
        ((Activity) owner.activity.appContext).finish();
    }

    @Override
    public void onDismiss() {
        if (owner.activity.isStarted) {
            ((Activity) owner.activity.appContext).finish();
        }
    }

    @Override
    public void onNegativeClick(AlertDialog dialog) {
        owner.activity.isStarted = false;
        owner.activity.faceIDAuthAPI.start();
        dialog.dismiss();
    }
}
