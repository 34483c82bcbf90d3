/*
 * Callback contract for the user's choice to confirm or decline a QR code transaction.
 */
package net.teldalix.did.qr.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface QRCodeTransactionActionListener
{
	void onConfirmQRCodeTransaction(TransactionInfo transactionInfo);

	void onDeclineQRCodeTransaction(TransactionInfo transactionInfo);
}
