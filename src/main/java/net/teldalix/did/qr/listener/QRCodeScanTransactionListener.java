/*
 * Callback contract that receives the TransactionInfo of a scanned QR code transaction.
 */
package net.teldalix.did.qr.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface QRCodeScanTransactionListener
{
	void onScanQRCodeTransaction(TransactionInfo transactionInfo);
}
