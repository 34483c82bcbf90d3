/*
 * Turns the public QR calls into persistence writes and controller calls. The two display flags
 * are stored as booleans under fixed keys. Both listeners live only in the controller, and this
 * class asks the controller for them each time it needs one. A scanned code is first read by the
 * controller, then saved, then reported to the scan listener, and only then is the transaction
 * screen started, so the screen finds the saved values already in place. Confirming or declining a
 * scanned transaction saves it again before the answer is sent, while push answers go straight to
 * the controller without saving anything.
 */
package net.teldalix.did.qr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;
import net.teldalix.did.qr.transaction.QRCodeTransactionActivity;

/**
 * Public QR-authentication entry point. Settings and the scanned transaction go into persistence,
 * where the SDK's QR transaction screen reads them; listeners and answers go to the controller.
 */
public class QrAuthenticationImpl implements QRCodeAuthenticationAPI {

    /**
     * Needed only to start the transaction screen after a valid scan.
     */
    private final Context context;
    private final Persistence persistence;
    /**
     * Holds both listeners; this class keeps no listener of its own and always reads them back
     * from here.
     */
    private final QrController controller;

    public QrAuthenticationImpl(Context context, AccountManager2 accountManager, Persistence persistence, DeviceRegistrationApi deviceRegistration, QrController controller) {
        this.context = context;
        this.persistence = persistence;
        this.controller = controller;
    }

    @Override
    public void enableQRCodeTransactionDefaultDialog(boolean enable) {
        // Read at scan time with a default of true, so until this is called the transaction screen
        // opens after every valid scan.
        persistence.put("show_qr_transaction_dialog", enable);
    }

    @Override
    public void setQRCodeTransactionServerResponseListener(QRCodeTransactionServerResponseListener listener) {
        controller.setServerResponseListener(listener);
    }

    @Override
    public void enableQRCodeTransactionServerResponseAlerts(boolean enable) {
        // Written under its own key; nothing in this class reads it back.
        persistence.put("show_qr_transaction_response_alerts", enable);
    }

    @Override
    public void setQRCodeScanTransactionListener(QRCodeScanTransactionListener listener) {
        controller.setScanTransactionListener(listener);
    }

    /**
     * A code that is not a transaction for this account is reported to the server response
     * listener as INVALID_DATA. A transaction goes to the scan listener and, unless the default
     * dialog is disabled, to the SDK's QR transaction screen.
     */
    @Override
    public void qrAuthenticationProcess(Account account, String qrContent) {
        TransactionInfo transactionInfo = controller.readTransaction(account, qrContent);
        // Null covers both malformed content and a transaction sealed for another account, since
        // readTransaction returns null on any failure.
        if (transactionInfo == null) {
            Log.d("QR_AUTH_API", "Invalid QR code content");
            // Without a registered response listener the invalid scan is only logged and nothing
            // else happens.
            if (controller.getServerResponseListener() != null) {
                controller.getServerResponseListener().onQRCodeTransactionResponse(TransactionResponse.INVALID_DATA.getValue());
            }
            return;
        }
        // Saved before the listener and the screen run, so both see this transaction's values in
        // persistence.
        saveTransaction(transactionInfo);
        if (controller.getScanTransactionListener() != null) {
            controller.getScanTransactionListener().onScanQRCodeTransaction(transactionInfo);
        }
        // True unless enableQRCodeTransactionDefaultDialog(false) was called, because of the
        // default passed here.
        if (persistence.get("show_qr_transaction_dialog", true)) {
            Intent intent = new Intent(context, QRCodeTransactionActivity.class);
            // NEW_TASK is set because the context may not be an Activity, and Android rejects
            // starting an activity from a non-Activity context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void confirmQRCodeTransactionAction(TransactionInfo transactionInfo) {
        if (transactionInfo != null) {
            // Saving again makes the stored client name and registration date belong to this
            // transaction, because sendTransaction loads the account keys from those two entries.
            saveTransaction(transactionInfo);
            controller.confirmTransaction(transactionInfo.transactionID, transactionInfo.urlToResponse);
        } else {
            // A null transaction sends nothing and is only logged.
            Log.d("QR_AUTH_API", "DIDtransactionInfo is null");
        }
    }

    @Override
    public void declineQRCodeTransactionAction(TransactionInfo transactionInfo) {
        if (transactionInfo != null) {
            saveTransaction(transactionInfo);
            controller.declineTransaction(transactionInfo.transactionID, transactionInfo.urlToResponse);
        } else {
            Log.d("QR_AUTH_API", "DIDtransactionInfo is null");
        }
    }

    @Override
    public void confirmPushTransaction(String transactionId, String url) {
        // Push answers skip saveTransaction, so the account whose keys sign them is whichever one
        // the last saved QR transaction stored.
        controller.confirmTransaction(transactionId, url);
    }

    @Override
    public void declinePushTransaction(String transactionId, String url) {
        controller.declineTransaction(transactionId, url);
    }

    /**
     * The keys are the ones QRCodeTransactionActivity and its click listeners read back.
     */
    private void saveTransaction(TransactionInfo transactionInfo) {
        // Each call overwrites the previous values, so persistence holds only one QR transaction
        // at a time.
        persistence.put("transaction_id", transactionInfo.transactionID);
        persistence.put(QRCodeKeys.TRANSACTION_SUBJECT, transactionInfo.subject);
        persistence.put("transaction_message", transactionInfo.message);
        persistence.put("targetURLQR", transactionInfo.urlToResponse);
        persistence.put("qr_offilne_code_sp", transactionInfo.transactionOfflineCode);
        // These two entries identify the account whose keys sendTransaction later loads.
        persistence.put("qr_transaction_client_name", transactionInfo.account.organizationName);
        persistence.put("qr_transaction_client_registration_date", transactionInfo.account.registrationDate);
    }
}
