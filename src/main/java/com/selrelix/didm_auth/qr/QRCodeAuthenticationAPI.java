package com.selrelix.didm_auth.qr;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.handler.QrAuthenticationResultHandler;
import com.selrelix.didm_auth.common.handler.TransactionResultHandler;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.qr.listener.QRCodeScanTransactionListener;
import com.selrelix.didm_auth.qr.listener.QRCodeTransactionActionListener;
import com.selrelix.didm_auth.qr.listener.QRCodeTransactionServerResponseListener;

import java.util.Map;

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
     * @deprecated in 9.0.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.0.0")
    public void enableQRCodeTransactionDefaultDialog(boolean enable);


    /**
     * Sets listener for response from AG server for transaction
     *
     * @param qrCodeTransactionServerResponseListener listener to be set.
     * @deprecated in 9.2.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setQRCodeTransactionServerResponseListener(QRCodeTransactionServerResponseListener qrCodeTransactionServerResponseListener);


    /**
     * Set enable or disable Toast and OS Notifications alerting when Server response is available
     *
     * @param enable TRUE enables displaying alerts, FALSE disables.
     * @deprecated in 9.0.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.0.0")
    public void enableQRCodeTransactionServerResponseAlerts(boolean enable);


    /**
     * Sets listener for QRCode Scan Transaction request
     *
     * @param qrCodeScanTransactionListener listener to be set.
     * @deprecated in 9.2.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setQRCodeScanTransactionListener(QRCodeScanTransactionListener qrCodeScanTransactionListener);


    /**
     * Sets listener for QRCode Transaction action (like decline or confirm Transaction request)
     *
     * @param qrCodeTransactionActionListener listener to be set.
     * @deprecated in 9.2.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setQRCodeTransactionActionListener(QRCodeTransactionActionListener qrCodeTransactionActionListener);


    /**
     * QR Code Authentication Process
     *
     * @param account   contains Push Account used for authentication
     * @param qrContent qr code string
     * @deprecated in 9.0.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.0.0")
    void qrAuthenticationProcess(final Account account, final String qrContent);


    /**
     * QR Code Authentication Process
     *
     * @param account                    contains Push Account used for authentication
     * @param qrContent                  qr code string
     * @param qrAuthenticationResultHandler handles the result of the authentication
     */
    void qrAuthenticationProcess(final Account account, final String qrContent, final QrAuthenticationResultHandler qrAuthenticationResultHandler);


    /**
     * QR Code Authentication Response
     *
     * @param responseAdditionalInfo - Custom parameters to be send with the QR Code authentication response
     */

    public void setQRAuthenticationResponseAdditionalInfo(Map<String, String> responseAdditionalInfo);

    /**
     * Confirm QR Code Transaction
     *
     * @param qrCodeTransactionInfo contains transaction info to be confirmed
     * @deprecated in 9.2.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    void confirmQRCodeTransactionAction(TransactionInfo qrCodeTransactionInfo);

    /**
     * Confirm QR Code Transaction
     *
     * @param qrCodeTransactionInfo contains transaction info to be confirmed
     * @param qrCodeTransactionActionResponseHandler handles the result of the confirmation
     */
    void confirmQRCodeTransactionAction(TransactionInfo qrCodeTransactionInfo, TransactionResultHandler qrCodeTransactionActionResponseHandler);


    /**
     * Decline QR Code Transaction
     *
     * @param qrCodeTransactionInfo contains transaction info to be declined
     * @deprecated in 9.2.0 SDK
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    void declineQRCodeTransactionAction(TransactionInfo qrCodeTransactionInfo);

    /**
     * Decline QR Code Transaction
     *
     * @param qrCodeTransactionInfo contains transaction info to declined
     * @param qrCodeTransactionActionResponseHandler handles the result of the decline
     */
    void declineQRCodeTransactionAction(TransactionInfo qrCodeTransactionInfo, TransactionResultHandler qrCodeTransactionActionResponseHandler);

}
