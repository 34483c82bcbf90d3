/*
 * Handles the buttons and the dismissal of the face transaction dialog, reaching the activity
 * through the owning runnable. One button finishes the activity, the other starts fetching server
 * configuration, and a dismissal finishes the activity only while its firstRun flag is still set.
 */
package net.teldalix.did.face_auth.transaction;

import android.app.Activity;
import android.app.AlertDialog;

import net.teldalix.did.store.DialogBuilder;

class FaceTransactionDialogListener implements DialogBuilder.DialogActionListener {

    final FaceTransactionDialogRunnable owner;

    FaceTransactionDialogListener(FaceTransactionDialogRunnable owner) {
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
        if (owner.activity.firstRun){
            ((Activity) owner.activity.context).finish();
        }
    }

    @Override
    public void onNegativeClick(AlertDialog alertDialog) {
        FaceAuthenticationActivity activity = owner.activity;
        // Cleared before dismissing, so if the dismissal reaches onDismiss, the activity is not
        // finished.
        activity.firstRun = false;
        activity.fetchServerConfig();
        alertDialog.dismiss();
    }
}
