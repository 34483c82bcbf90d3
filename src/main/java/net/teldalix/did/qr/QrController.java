package net.teldalix.did.qr;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

/**
 * Internal logic for QR code authentication in the SDK: reads a scanned transaction and answers it.
 */
public interface QrController {

    /**
     * Returns null when the content is not a transaction signed for the given account.
     */
    TransactionInfo readTransaction(Account account, String qrContent);

    void confirmTransaction(String transactionId, String url);
    void declineTransaction(String transactionId, String url);

    void setScanTransactionListener(QRCodeScanTransactionListener scanTransactionListener);
    QRCodeScanTransactionListener getScanTransactionListener();

    void setServerResponseListener(QRCodeTransactionServerResponseListener serverResponseListener);
    QRCodeTransactionServerResponseListener getServerResponseListener();
}
