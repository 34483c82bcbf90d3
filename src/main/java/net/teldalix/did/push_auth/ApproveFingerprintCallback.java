/*
 * Receives the fingerprint prompt's result for a transaction the user chose to confirm. On success
 * it sends the transaction as confirmed through the controller; on cancel it only shows a short
 * toast and sends nothing to the server.
 */
package net.teldalix.did.push_auth;

import android.widget.Toast;

import net.teldalix.did.common.fingerprint.FingerprintOutcomeListener;

/** @hide */
class ApproveFingerprintCallback implements FingerprintOutcomeListener {

    final VeldeNorControllerImpl controller;
    final String transactionId;
    final String transactionDetail;
    final boolean approved;

    ApproveFingerprintCallback(VeldeNorControllerImpl controller, String transactionId, String transactionDetail, boolean approved) {
        this.controller = controller;
        this.transactionId = transactionId;
        this.transactionDetail = transactionDetail;
        this.approved = approved;
    }

    @Override
    public void onSuccess() {
        // The stored approved flag is passed on unchanged as the view-enabled argument of
        // performPushTransaction.
        controller.performPushTransaction(transactionId, true, transactionDetail, approved);
    }

    @Override
    public void onCancel() {
        Toast.makeText(controller.context, controller.persistence.get("FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT", "<FingerprintTransactionViewProperties.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT>"), Toast.LENGTH_SHORT).show();
    }
}
