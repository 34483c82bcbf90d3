package com.selrelix.didm_auth.qr.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

/**
 * The {@link QRCodeTransactionActionListener} interface declares callbacks which
 * will be received by Client App for some of QR Code Transaction actions,
 * for example Confirm and Decline.
 * @deprecated in 9.2.0 SDK - this listener became deprecated
 */
@Deprecated(forRemoval = true, since = "9.2.0")
public interface QRCodeTransactionActionListener {

    /**
     * Callback called when QR Code Transaction has been confirmed.
     *
     * @param qrCodeTransactionInfo contains confirmed transaction info
     */
    public void onConfirmQRCodeTransaction(TransactionInfo qrCodeTransactionInfo);


    /**
     * Callback called when QR Code Transaction has been declined.
     *
     * @param qrCodeTransactionInfo contains declined transaction info
     */
    public void onDeclineQRCodeTransaction(TransactionInfo qrCodeTransactionInfo);
}
