/*
 * Contract the presenter uses to reach the QR authentication service. It selects an account by
 * list position and switches off the service's own dialogs. It starts authentication with
 * listeners for the scanned transaction and for the server reply, and later confirms or declines
 * that transaction.
 */
package net.teldalix.authenticator.qrauthentication;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

public interface QrAuthenticationModel {
    void disableQrDialogs ();
    void setAccountPosition (int position);
    void setPresenter (QrAuthenticationPresenter presenter);
    void startQrAuthentication(Account account, String qrCodeString,
                               QRCodeTransactionServerResponseListener responseListener,
                               QRCodeScanTransactionListener scanListener);
    Account getAccount();
    void confirmQRCodeTransactionAction (TransactionInfo info);
    void declineQRCodeTransactionAction (TransactionInfo info);

}
