/*
 * Implements the model over a DetectID instance and keeps only the selected account index, which
 * defaults to 0. The presenter's listeners are registered on the QR API just before authentication
 * starts, and confirm or decline later act on the TransactionInfo delivered to the scan listener.
 */
package net.teldalix.authenticator.qrauthentication;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

public class QrAuthenticationModelImpl implements QrAuthenticationModel {

    private DetectID detectId;
    private int accountIndex = 0;

    public QrAuthenticationModelImpl(DetectID detectId) {
        this.detectId = detectId;
    }

    /**
     * Turns off both the default transaction dialog and the server response alerts, leaving all
     * display to the presenter's listeners and this app's view.
     */
    @Override
    public void disableQrDialogs () {
        detectId.QR_API.enableQRCodeTransactionDefaultDialog(false);
        detectId.QR_API.enableQRCodeTransactionServerResponseAlerts(false);

    }
    @Override
    public void setAccountPosition (int position) {
        accountIndex = position;
    }

    @Override
    public void setPresenter(QrAuthenticationPresenter presenter) {

    }

    /**
     * Listeners are set before qrAuthenticationProcess so its callbacks reach them. With a null
     * account or no stored accounts nothing starts, and neither listener is called.
     */
    @Override
    public void startQrAuthentication(Account account, String qrCodeString, QRCodeTransactionServerResponseListener responseListener, QRCodeScanTransactionListener scanListener) {
        if (account != null && detectId.existAccounts()) {
            detectId.QR_API.setQRCodeTransactionServerResponseListener(responseListener);
            detectId.QR_API.setQRCodeScanTransactionListener(scanListener);
            detectId.QR_API.qrAuthenticationProcess(account, qrCodeString);
        }
    }

    @Override
    public Account getAccount() {
        Account account;
        // With no accounts, or an out-of-range index such as 3 with 2 accounts, this returns null.
        if (detectId.existAccounts() && detectId.getAccounts() != null &&  accountIndex < detectId.getAccounts().size()) {
            account = detectId.getAccounts().get(accountIndex);
        } else {
            account = null;
        }
        return account;
    }

    /**
     * A null transaction is ignored, so no service call is made.
     */
    @Override
    public void confirmQRCodeTransactionAction(TransactionInfo transactionInfo) {
        if (transactionInfo != null) {
                detectId.QR_API.confirmQRCodeTransactionAction(transactionInfo);
        }
    }

    @Override
    public void declineQRCodeTransactionAction(TransactionInfo transactionInfo) {
        if (transactionInfo != null) {
                detectId.QR_API.declineQRCodeTransactionAction(transactionInfo);
        }
    }
}
