/*
 * Builds and shows the face transaction dialog from the activity's transaction subject and
 * message. Button labels are read from persistence, and a FaceTransactionDialogListener routes
 * clicks back to the same activity.
 */
package net.teldalix.did.face_auth.transaction;

import android.app.AlertDialog;

import net.teldalix.did.store.DialogBuilder;

class FaceTransactionDialogRunnable implements Runnable {

    final FaceAuthenticationActivity activity;

    FaceTransactionDialogRunnable(FaceAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogBuilder alertDialogBuilder = DialogBuilder.create(activity.context);
        // The negative button gets the start text and the positive button the cancel text. This
        // matches the listener, where negative starts the face process and positive finishes the
        // activity.
        AlertDialog alertDialog = alertDialogBuilder
                .setTitleText(activity.transactionInfo.subject)
                .setMessageText(activity.transactionInfo.message)
                .setNegativeButtonText(activity.persistence.get("BUTTON_START_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_START_FACE_PROCESS_TEXT>"))
                .setPositiveButtonText(activity.persistence.get("BUTTON_CANCEL_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT>"))
                .setListener(new FaceTransactionDialogListener(this))
                .build();
        alertDialog.show();
    }
}
