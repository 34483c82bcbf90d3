/*
 * View callbacks the detail presenter drives: rendering, progress, messages, closing the screen
 * and choosing which action buttons are visible.
 */
package net.teldalix.authenticator.transactiondetail;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface TransactionDetailView {

    void showTransaction(TransactionInfo transaction);

    void showProgress(boolean show);

    void closeScreen();

    void showError(String message);

    void showConfirmAndCancel();

    void showContinueOnly();
}
