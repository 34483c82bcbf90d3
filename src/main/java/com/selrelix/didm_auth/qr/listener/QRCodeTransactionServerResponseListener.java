package com.selrelix.didm_auth.qr.listener;

/**
 * The {@link QRCodeTransactionServerResponseListener} interface declares callback method to be used
 * for notifying Client App about responses from AuthenticationServer.
 * @deprecated in 9.2.0 SDK - this listener became deprecated
 */
@Deprecated(forRemoval = true, since = "9.2.0")
public interface QRCodeTransactionServerResponseListener {

    /**
     * Callback method called when some server response is ready to be handled by Client App
     *
     * @param qrCodeTransactionServerResponse - string with server response
     */
    public void onQRCodeTransactionResponse(final String qrCodeTransactionServerResponse);
}
