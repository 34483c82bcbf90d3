/*
 * Forwards a click on either dialog button to PushTransactionActivity's confirm or decline
 * handler, chosen by the index given at construction.
 */
package net.teldalix.did.push_auth.transaction;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Set once at construction; PushTransactionActivity passes 0 for its confirm button and 1 for
     * its decline button.
     */
    public final int buttonIndex;
    public final PushTransactionActivity activity;

    public ButtonClickListener(PushTransactionActivity activity, int i) {
        this.buttonIndex = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 confirms. Any other value, negatives included, declines, so no index goes
        // unhandled.
        switch (this.buttonIndex) {
            case 0:
                PushTransactionActivity.onConfirmClick(this.activity, view);
                return;
            default:
                PushTransactionActivity.onDeclineClick(this.activity, view);
                return;
        }
    }
}
