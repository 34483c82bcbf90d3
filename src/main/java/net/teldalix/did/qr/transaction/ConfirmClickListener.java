/*
 * Handles the confirm button on the QR transaction screen: it reads the stored transaction id and
 * target URL, confirms through the activity's action listener or through qrApi, then cancels the
 * notification with id 1001 and finishes the activity.
 */
package net.teldalix.did.qr.transaction;

import android.view.View;

import net.teldalix.did.qr.QRConstants;

class ConfirmClickListener implements View.OnClickListener {

    final QRCodeTransactionActivity activity;

    ConfirmClickListener(QRCodeTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.transactionId  = activity.persistence.get("transaction_id",null);
        String serviceProvider  = activity.persistence.get("targetURLQR",null);

        // When an actionListener is attached it takes over the confirmation, and qrApi is called
        // only when none is set.
        if(activity.actionListener != null) {
            activity.actionListener.onConfirmQRCodeTransaction(activity.buildTransactionInfo());
        }
        else {
            activity.qrApi.confirmPushTransaction(activity.transactionId,serviceProvider);

            activity.persistence.get(QRConstants.RESULT_KEY,null);
            activity.persistence.get("transaction_message",null);
            activity.persistence.get("transaction_id",null);
        }

        activity.notificationManager.cancel(1001);
        activity.finish();
    }
}
