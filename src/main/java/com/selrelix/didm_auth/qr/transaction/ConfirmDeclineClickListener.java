/*
 * Forwards a click on the QR transaction screen's confirm or decline button to the owning
 * activity. It carries the fingerprint-validation flag that was fixed when the listener was built.
 */
package com.selrelix.didm_auth.qr.transaction;

import android.view.View;

public final class ConfirmDeclineClickListener implements View.OnClickListener {
    public final int action;
    public final QRCodeTransactionActivity activity;
    public final boolean fingerprintEnabled;

    public ConfirmDeclineClickListener(final QRCodeTransactionActivity activity, final boolean fingerprintEnabled, final int action) {
        this.action = action;
        this.activity = activity;
        this.fingerprintEnabled = fingerprintEnabled;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means confirm; any other action code, such as the 1 given to the decline button,
        // declines.
        switch (action) {
            case 0:
            {
                QRCodeTransactionActivity.handleConfirm(activity, fingerprintEnabled, view);
            }
            break;
            default:
            {
                QRCodeTransactionActivity.handleDecline(activity, fingerprintEnabled, view);
            }
        }
    }
}
