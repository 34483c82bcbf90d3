/*
 * Shows a server response dialog whose title, message and button texts are fixed at construction,
 * wired to ServerResponseDialogListener. positiveText labels the negative button, whose click
 * restarts faceIDAuthAPI. negativeText labels the positive button, whose click finishes the
 * activity.
 */
package net.teldalix.did.face_auth.registration;

import net.teldalix.did.store.DialogBuilder;

class ServerResponseDialogRunnable implements Runnable {

    final FaceRegistrationActivity activity;
    final String title;
    final String message;
    final String positiveText;
    final String negativeText;

    ServerResponseDialogRunnable(FaceRegistrationActivity activity, String title, String message, String positiveText, String negativeText) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    public void run() {
        DialogBuilder.create(activity.appContext)
                .setTitleText(title)
                .setMessageText(message)
                .setNegativeButtonText(positiveText)
                .setPositiveButtonText(negativeText)
                .setListener(new ServerResponseDialogListener(this))
                .build()
                .show();
    }
}
