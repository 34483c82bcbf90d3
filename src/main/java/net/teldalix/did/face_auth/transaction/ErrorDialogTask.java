/*
 * Runnable that builds and shows a two-button dialog on the activity's context, using the title,
 * message and two button labels captured at construction.
 */
package net.teldalix.did.face_auth.transaction;

import net.teldalix.did.store.DialogBuilder;

class ErrorDialogTask implements Runnable {

    final FaceAuthenticationActivity activity;

    final String title;

    final String message;

    final String positiveButtonText;

    final String okButtonText;

    ErrorDialogTask(FaceAuthenticationActivity activity, String title, String message, String positiveButtonText, String okButtonText) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.okButtonText = okButtonText;
    }

    @Override
    public void run() {
        // The positiveButtonText field labels the negative button and okButtonText the positive
        // one; button presses go to a PushTransactionDialogListener that holds this task.
        DialogBuilder.create(activity.context)
            .setTitleText(title)
            .setMessageText(message)
            .setNegativeButtonText(positiveButtonText)
            .setPositiveButtonText(okButtonText)
            .setListener(new PushTransactionDialogListener(this))
            .build()
            .show();

    }
}
