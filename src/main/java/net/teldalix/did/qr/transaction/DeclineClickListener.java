/*
 * Handles the decline button on the QR transaction screen: it reads the stored transaction id and
 * target URL, declines through the activity's action listener or through qrApi, then cancels the
 * notification with id 1001 and finishes the activity.
 */
package net.teldalix.did.qr.transaction;

import android.view.View;

import net.teldalix.did.qr.QRConstants;

class DeclineClickListener implements View.OnClickListener {

    final QRCodeTransactionActivity activity;

    DeclineClickListener(QRCodeTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.transactionId  = activity.persistence.get("transaction_id",null);
        String serviceProvider  = activity.persistence.get("targetURLQR",null);

        // When an actionListener is attached it takes over the decline, and qrApi is called only
        // when none is set.
        if(activity.actionListener != null) {
            activity.actionListener.onDeclineQRCodeTransaction(activity.buildTransactionInfo());
        }
        else {
            activity.qrApi.declinePushTransaction(activity.transactionId,serviceProvider);

            activity.persistence.get(QRConstants.RESULT_KEY,null);
            activity.persistence.get("transaction_message",null);
            activity.persistence.get("transaction_id",null);
        }

        activity.notificationManager.cancel(1001);
        activity.finish();
    }
}
