/*
 * Fetches one page of inbox transactions of a given type for an account through the DetectID inbox
 * API and reports the outcome to the presenter. load validates its arguments, converts the
 * AccountDetails into an SDK Account, prepares the inbox through PushSetupHelper, and then issues
 * the asynchronous request. The listener routes a failure, an empty result and a non-empty result
 * to the three matching presenter callbacks.
 */
package net.teldalix.authenticator.inbox;

import android.content.Context;

import java.util.List;

import app.authenticator.core.accounts.data.AccountDetails;
import app.authenticator.core.accounts.data.AccountMapper;
import app.util.push.PushSetupHelper;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.inbox.listener.TransactionInfoListener;

class InboxTransactionLoader implements TransactionLoader {

    private final InboxPresenter presenter;
    private final Context context;
    private final PushSetupHelper dataSource;

    public InboxTransactionLoader(InboxPresenter presenter, Context context, PushSetupHelper dataSource) {
        this.presenter = presenter;
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public void load(AccountDetails accountDetails, TransactionInfo.TransactionType type, int page) {
        // Guava's checkNotNull throws NullPointerException at once, before any SDK work starts.
        com.google.common.base.Preconditions.checkNotNull(accountDetails);
        com.google.common.base.Preconditions.checkNotNull(type);

        Account account = AccountMapper.toAccount(accountDetails);
        // The inbox is set up again before every request, using the same context and converted
        // account.
        dataSource.setupInbox(context, account);

        dataSource.getDetectId().INBOX_API.getAllTransactionsByType(account, type, page, new TransactionInfoListener() {
            @Override
            public void onResponseFail(String s) {
                presenter.onLoadError();
            }

            @Override
            public void onResponseSuccessful(List<TransactionInfo> list, int totalInbox, int listSize) {
                // An empty list is a successful response with nothing to show, so it goes to
                // onNoTransactions rather than producing an empty adapter.
                if (list.isEmpty()) {
                    presenter.onNoTransactions();
                } else {
                    presenter.onTransactionsLoaded(list);
                }
            }
        });
    }

}
