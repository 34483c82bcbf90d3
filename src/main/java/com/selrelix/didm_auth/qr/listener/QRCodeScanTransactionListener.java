package com.selrelix.didm_auth.qr.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

/**
 * The {@link QRCodeScanTransactionListener} interface declares callbacks which
 * will be received by Client App for some of QR Code Scan actions.
 * @deprecated in 9.2.0 SDK - this listener became deprecated
 */
@Deprecated(forRemoval = true, since = "9.2.0")
public interface QRCodeScanTransactionListener {

    /**
     * Callback called when QR Code authentication getting transaction request.
     *
     * @param qrCodeTransactionInfo received transaction
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void onScanQRCodeTransaction(TransactionInfo qrCodeTransactionInfo);
}
