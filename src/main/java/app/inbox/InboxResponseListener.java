/*
 * Receives the inbox query result and updates the activity held by the presenter. An empty result
 * shows the empty layout. A non-empty result shows a new TransactionAdapter over the list. A
 * failure hides the spinner and shows a service error message.
 */
package app.inbox;

import android.view.View;

import com.selrelix.authenticator.inbox.InboxActivity;
import com.selrelix.didm_auth.inbox.listener.TransactionInfoListener;

import java.util.List;

public final class InboxResponseListener implements TransactionInfoListener {
    public final InboxDependencies dependencies;

    public InboxResponseListener(InboxDependencies inboxDependencies) {
        this.dependencies = inboxDependencies;
    }

    @Override
    public final void onResponseSuccessful(List list, int page, int totalPages) {
        // Visibility values are 4 = INVISIBLE, 8 = GONE and 0 = VISIBLE. The spinner is hidden but
        // keeps its space, and the list is removed from layout.
        if (list.isEmpty()) {
            InboxPresenter inboxPresenter = this.dependencies.inboxPresenter;
            InboxActivity inboxActivity = inboxPresenter.activity;
            View view = inboxActivity.progressBar;
            view.setVisibility(4);
            inboxActivity.transactionsList.setVisibility(8);
            inboxActivity.emptyLayout.setVisibility(0);
            return;
        }
        // page and totalPages are not used. Each success replaces the adapter with one over this
        // list.
        InboxPresenter inboxPresenter2 = this.dependencies.inboxPresenter;
        InboxActivity inboxActivity2 = inboxPresenter2.activity;
        View view2 = inboxActivity2.progressBar;
        view2.setVisibility(4);
        inboxActivity2.transactionsList.setVisibility(0);
        inboxActivity2.emptyLayout.setVisibility(8);
        inboxActivity2.transactionsList.setAdapter(new TransactionAdapter(list, inboxActivity2, inboxActivity2));
    }

    @Override
    public final void onResponseFail(String str) {
        InboxPresenter inboxPresenter = this.dependencies.inboxPresenter;
        InboxActivity inboxActivity = inboxPresenter.activity;
        View view = inboxActivity.progressBar;
        view.setVisibility(4);
        inboxActivity.showMessage(inboxPresenter.dataStore.x("message_service_error_i18n"));
    }
}
