package net.teldalix.did.qr;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

/**
 * The {@link QRCodeAuthenticationAPI} interface declares API which allows to
 * perform actions related to QR Code authentication.
 */
public interface QRCodeAuthenticationAPI {

    /**
     * Enables or disables display dialog with responses which are send by
     * the Authentication Server to Client App.
     *
     * @param enable TRUE enables, FALSE disables display Authentication Server responses.
     */
    public void enableQRCodeTransactionDefaultDialog(boolean enable);


    /**
     * Sets listener for response from AG server for transaction
     *
     * @param qrCodeTransactionServerResponseListener listener to be set.
     */
    public void setQRCodeTransactionServerResponseListener(QRCodeTransactionServerResponseListener qrCodeTransactionServerResponseListener);


    /**
     * Set enable or disable Toast and OS Notifications alerting when Server response is available
     *
     * @param enable TRUE enables displaying alerts, FALSE disables.
     */
    public void enableQRCodeTransactionServerResponseAlerts(boolean enable);


    /**
     * Sets listener for QRCode Scan Transaction request
     *
     * @param qrCodeScanTransactionListener listener to be set.
     */
    public void setQRCodeScanTransactionListener(QRCodeScanTransactionListener qrCodeScanTransactionListener);


    /**
     * QR Code Authentication Process
     *
     * @param account   contains Push Account used for authentication
     * @param qrContent qr code string
     */
    void qrAuthenticationProcess(final Account account, final String qrContent);


    /**
     * Confirm QR Code Transaction
     *
     * @param qrCodeTransactionInfo contains transaction info to be confirmed
     */
    void confirmQRCodeTransactionAction(TransactionInfo qrCodeTransactionInfo);


    /**
     * Decline QR Code Transaction
     *
     * @param qrCodeTransactionInfo contains transaction info to be declined
     */
    void declineQRCodeTransactionAction(TransactionInfo qrCodeTransactionInfo);

    /**
     * Confirm the QR Code Transaction shown by the SDK's own screen
     *
     * @param transactionId id of the transaction to be confirmed
     * @param url           address the answer is sent to
     */
    void confirmPushTransaction(String transactionId, String url);

    /**
     * Decline the QR Code Transaction shown by the SDK's own screen
     *
     * @param transactionId id of the transaction to be declined
     * @param url           address the answer is sent to
     */
    void declinePushTransaction(String transactionId, String url);

}
