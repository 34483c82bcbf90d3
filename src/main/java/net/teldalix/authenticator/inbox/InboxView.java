/*
 * Screen operations the inbox presenter drives: title, list or empty state, error message,
 * progress indicator and closing.
 */
package net.teldalix.authenticator.inbox;

import java.util.List;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface InboxView {

    void showEmpty();

    void showError(String message);

    void showTitle(String title);

    void showTransactions(List<TransactionInfo> info);

    void showProgress();

    void hideProgress();

    void closeScreen();
}
