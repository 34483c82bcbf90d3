/*
 * Screen operations the presenter calls to move the user through permission, scanning, transaction
 * display, messages and closing.
 */
package net.teldalix.authenticator.qrauthentication;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;

public interface QrAuthenticationView {
    void openQrScanner();

    void closeScreen();

    void showMessage(String message);

    void setAccountTitle(Account account);

    void showTransactionDialog(TransactionInfo transactionInfo);

    void requestCameraPermission();
}
