package net.teldalix.did.store;

import android.content.DialogInterface;

/**
 * Forwards the dialog's dismissal to the builder's listener, which is read at dismiss time, so it
 * must be set by then.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    final DialogBuilder owner;

    DismissListener(DialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.listener.onDismiss();
    }
}
