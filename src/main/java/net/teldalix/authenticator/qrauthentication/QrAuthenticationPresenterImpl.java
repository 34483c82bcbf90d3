/*
 * Drives the QR authentication flow between view and model. onStart requests camera permission; a
 * grant with an account turns off the service's dialogs and opens the scanner, and otherwise the
 * screen closes with a message. The scanned string starts authentication with two listeners: the
 * scan listener stores the transaction and shows the dialog, and the server response listener
 * turns the reply code into a message and closes the screen. Confirm and decline act on the stored
 * transaction, and the confirming flag tells the response listener which one was sent.
 */
package net.teldalix.authenticator.qrauthentication;

import android.os.Handler;

import com.privelio.authenticator.R;

import app.util.NetworkUtils;
import localization.LocalizedStrings;

import net.teldalix.authenticator.transactiondetail.messages.ServerResponseCode;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

public class QrAuthenticationPresenterImpl implements QrAuthenticationPresenter {
    private QrAuthenticationView view;
    private QrAuthenticationModel model;
    private LocalizedStrings translator;
    /**
     * Set only by the scan listener; while it is null, confirm and decline do nothing.
     */
    private TransactionInfo pendingTransaction = null;
    private static final Long closeDelayMs = 1000L;


    public QrAuthenticationPresenterImpl(LocalizedStrings translator) {
        this.translator = translator;
    }

    @Override
    public void onCancel () {
        view.closeScreen();
    }

    @Override
    public void startAuthentication(String qrString) {
        model.startQrAuthentication(model.getAccount(), qrString, serverResponseListener, scanListener);
    }

    @Override
    public void setModel(QrAuthenticationModel model) {
        this.model = model;
    }

    @Override
    public void setView(QrAuthenticationView view) {
        this.view = view;
    }

    @Override
    public void onCameraPermissionResult(boolean granted) {
        if (granted) {
            if (model.getAccount() != null) {
                model.disableQrDialogs();
                view.openQrScanner();
            }else{
                view.closeScreen();
                view.showMessage(translator.getStringOrDefault("message_service_error_i18n", R.string.message_service_error_i18n));
            }
        }  else {
            view.closeScreen();
            view.showMessage(translator.getStringOrDefault("message_permission_camera_i18n", R.string.message_permission_camera_i18n));
        }
    }

    @Override
    public void onConfirm() {
        if (pendingTransaction == null) {
            return;
        }
        // When there is no network the pending transaction is kept, so the user can press the
        // button again once connected.
        if (NetworkUtils.isNetworkAvailable()) {
            // Set before the call so that the server response listener can tell a confirm from a
            // decline.
            confirming = true;
            model.confirmQRCodeTransactionAction(pendingTransaction);
        } else {
            view.showMessage(translator.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n));
        }
    }

    @Override
    public void onStart() {
        view.requestCameraPermission();
        Account model = this.model.getAccount();
        view.setAccountTitle(model);
    }

    @Override
    public void onDecline() {
        if (pendingTransaction == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable()) {
            confirming = false;
            model.declineQRCodeTransactionAction(pendingTransaction);
        } else {
            view.showMessage(translator.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n));
        }
    }
    /**
     * Stays false until confirm runs; only the 1020 branch in the response listener reads it.
     */
    private boolean confirming = false;
    @Override
    public void scheduleClose() {
        // Posts the close on the presenter's handler after closeDelayMs (1000 ms); a transaction
        // reaching the scan listener clears all pending posts, which cancels this close.
        handler.postDelayed(() -> {
            view.closeScreen();
        }, closeDelayMs);
    }

    QRCodeTransactionServerResponseListener serverResponseListener = new QRCodeTransactionServerResponseListener() {
        @Override
        public void onQRCodeTransactionResponse(String response) {
            try {
                // Integer.decode accepts decimal and also hex or leading-zero octal input, so
                // "1020" gives 1020. Text that is not a number throws and falls to the service
                // error below, as does any exception from the code lookup.
                String message = ServerResponseCode.fromCode(Integer.decode(response)).getMessage();

                // A 1020 response after a decline gets the decline success text
                if ("1020".contentEquals(response) && !confirming) {
                    message = translator.getStringOrDefault("message_transaction_decline_success_i18n", R.string.message_transaction_decline_success_i18n);
                }
                view.showMessage(message);
                view.closeScreen();
            } catch (Exception | AssertionError e) {
                view.closeScreen();
                view.showMessage(translator.getStringOrDefault("message_service_error_i18n", R.string.message_service_error_i18n));
            }
        }
    };

    QRCodeScanTransactionListener scanListener = new QRCodeScanTransactionListener() {
        @Override
        public void onScanQRCodeTransaction(TransactionInfo transactionInfo) {
            if (transactionInfo != null) {
                // A transaction without an offline code is ignored: no dialog appears and
                // pendingTransaction keeps its previous value. removeCallbacksAndMessages(null)
                // drops every pending post on the handler, including a close scheduled by
                // scheduleClose.
                if (transactionInfo.transactionOfflineCode != null && !transactionInfo.transactionOfflineCode.isEmpty()) {
                    handler.removeCallbacksAndMessages(null);
                    pendingTransaction = transactionInfo;
                    view.showTransactionDialog(transactionInfo);
                }
            }
        }
    };




    /**
     * new Handler() binds to the Looper of the thread that constructs the presenter, so delayed
     * closes run on that thread.
     */
    private Handler handler = new Handler();
}
