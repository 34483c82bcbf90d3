package net.teldalix.authenticator.accounts.view;

import android.view.View;

/**
 * Opens the factor list of the tapped account row.
 */
public final class FactorClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;

    public final int position;

    public FactorClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        AccountsActivity activity = this.adapter.listener;
        // Must be set before the presenter asks the activity to show the account, because the
        // factor screen gets its ACCOUNT_LIST_POSITION from it.
        activity.selectedPosition = this.position;
        activity.getPresenter().onAccountSelected(this.adapter.accounts.get(this.position));
    }
}
