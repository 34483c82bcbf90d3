/*
 * Receives the fingerprint prompt's result for a transaction the user chose to decline. Success
 * sends it through the controller with confirmed set to false, while cancel only shows a short
 * toast, so the server gets no answer.
 */
package net.teldalix.did.push_auth;

import android.widget.Toast;

import net.teldalix.did.common.fingerprint.FingerprintOutcomeListener;

/** @hide */
class DeclineFingerprintCallback implements FingerprintOutcomeListener {

    final VeldeNorControllerImpl controller;
    final String transactionId;
    final String transactionDetail;
    final boolean approved;

    DeclineFingerprintCallback(VeldeNorControllerImpl controller, String transactionId, String transactionDetail, boolean approved) {
        this.controller = controller;
        this.transactionId = transactionId;
        this.transactionDetail = transactionDetail;
        this.approved = approved;
    }

    @Override
    public void onSuccess() {
        controller.performPushTransaction(transactionId, false, transactionDetail, approved);
    }

    @Override
    public void onCancel() {
        // The toast text comes from persistence and falls back to the bracketed placeholder when
        // no text is stored under that key.
        Toast.makeText(controller.context, controller.persistence.get("FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT", "<FingerprintTransactionViewProperties.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT>"), Toast.LENGTH_SHORT).show();
    }
}
