/*
 * Callback contract that receives the server's response code as a string.
 */
package net.teldalix.did.qr.listener;

public interface QRCodeTransactionServerResponseListener
{
	void onQRCodeTransactionResponse(String serverResponseCode);
}
