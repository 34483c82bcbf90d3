/*
 * Binds a list of accounts to RecyclerView rows that show each account's username and organization
 * name. Tapping a row goes to FactorClickListener and tapping its menu button goes to
 * AccountMenuClickListener. Both listeners get this adapter and the row position. The activity is
 * stored twice: as the Context used to inflate rows and as the listener the click handlers reach
 * through.
 */
package net.teldalix.authenticator.accounts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import java.util.List;

import net.teldalix.did.common.account.Account;

/**
 * Shows one row per account: its name, its organization and its menu button.
 */
public final class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
    /**
     * Click listeners keep only a row position and read the account from this list when tapped.
     */
    public final List<Account> accounts;

    public final Context context;

    public final AccountsActivity listener;

    public AccountAdapter(List<Account> accounts, AccountsActivity listener) {
        super();
        this.accounts = accounts;
        // The activity doubles as the Context for inflating rows.
        this.context = listener;
        this.listener = listener;
    }

    // Item count
    @Override
    public final int getItemCount() {
        return this.accounts.size();
    }

    // Binds the account at the given position
    @Override
    public final void onBindViewHolder(AccountViewHolder accountHolder, int position) {
        accountHolder.nameText.setText(this.accounts.get(position).username);
        accountHolder.organizationText.setText(this.accounts.get(position).getOrganizationName());
        // Fresh listeners are set on every bind, replacing those left on a recycled holder, so the
        // position they carry is the current row's.
        accountHolder.itemView.setOnClickListener((View.OnClickListener) (new FactorClickListener(this, position)));
        accountHolder.menuButton.setOnClickListener((View.OnClickListener) (new AccountMenuClickListener(this, accountHolder, position)));
    }

    // Creates a holder for one account row
    @Override
    public final AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // its layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_account, parent, false);
        return new AccountViewHolder(view);
    }
}
