/*
 * Handles the buttons of the dialog shown by ProcessStartDialogRunnable, reaching the activity
 * through that runnable. The positive button finishes the activity, and onDismiss also finishes it
 * while isStarted is true.
 */
package net.teldalix.did.face_auth.registration;

import android.app.Activity;
import android.app.AlertDialog;

import net.teldalix.did.store.DialogBuilder;

class ProcessStartDialogListener implements DialogBuilder.DialogActionListener {

    final ProcessStartDialogRunnable owner;

    ProcessStartDialogListener(ProcessStartDialogRunnable activity) {
        this.owner = activity;
    }

    @Override
    public void onPositiveClick(AlertDialog alert) {
        alert.dismiss();
        ((Activity) owner.activity.appContext).finish();
    }

    @Override
    public void onDismiss() {
        if (owner.activity.isStarted) {
            ((Activity) owner.activity.appContext).finish();
        }
    }

    @Override
    public void onNegativeClick(AlertDialog alert) {
        // Cleared before dismissing, so onDismiss does not finish the activity if it runs, while
        // the server configuration is requested again.
        owner.activity.isStarted = false;
        owner.activity.requestServerConfig();
        alert.dismiss();
    }
}
