package net.teldalix.did.store;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler for the negative button: passes the dialog from build() to the builder's listener,
 * which is read at click time.
 */
class NegativeButtonListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogBuilder owner;

    NegativeButtonListener(DialogBuilder owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onNegativeClick(this.dialog);
    }
}
