/*
 * Shows the dialog that starts face registration, using transactionInfo for its title and message.
 * The start label goes on the negative button and the cancel label on the positive one, each read
 * from persistence with a placeholder fallback. ProcessStartDialogListener's negative handler
 * therefore starts the process, and its positive handler finishes the activity.
 */
package net.teldalix.did.face_auth.registration;

import net.teldalix.did.store.DialogBuilder;

class ProcessStartDialogRunnable implements Runnable {

    final FaceRegistrationActivity activity;

    ProcessStartDialogRunnable(FaceRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogBuilder.create(activity.appContext)
                .setTitleText(activity.transactionInfo.subject)
                .setMessageText(activity.transactionInfo.message)
                .setNegativeButtonText(this.activity.persistence.get("BUTTON_START_FACE_PROCESS_TEXT",
                        "<FaceRegistrationViewProperties.BUTTON_START_FACE_PROCESS_TEXT>"))
                .setPositiveButtonText(this.activity.persistence.get("BUTTON_CANCEL_FACE_PROCESS_TEXT",
                        "<FaceRegistrationViewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT>"))
                .setListener(new ProcessStartDialogListener(this))
                .build()
                .show();
    }
}
