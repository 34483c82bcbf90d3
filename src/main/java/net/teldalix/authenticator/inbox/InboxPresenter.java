/*
 * Contract for the inbox presenter. refresh and onMenuItemSelected are called by the activity, and
 * the remaining three are loader result callbacks.
 */
package net.teldalix.authenticator.inbox;

import android.view.MenuItem;

import java.util.List;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface InboxPresenter {

    void refresh();

    void onMenuItemSelected(MenuItem item);

    void onTransactionsLoaded(List<TransactionInfo> transactionInfoList);

    void onNoTransactions();

    void onLoadError();

}
