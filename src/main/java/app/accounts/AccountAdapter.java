package app.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w_2;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.privelio.authenticator.R;

import java.util.Calendar;
import java.util.List;

/**
 * Every list item is cast to Account, so the list must hold only Account instances.
 */
public final class AccountAdapter extends RecyclerView.b_2 {
    public final List accounts;

    public final Context context;

    public final AccountsView listener;
    public final boolean hideAccountName;

    static {
        new AccountAdapterCompanion(0);
    }

    public AccountAdapter(List accounts, AccountsActivity2 context, AccountsActivity2 listener, boolean hideAccountName) {
        super();
        this.accounts = accounts;
        this.context = context;
        this.listener = listener;
        this.hideAccountName = hideAccountName;
    }

    // Item count
    @Override
    public final int a() {
        return this.accounts.size();
    }

    // Binds the account at the given position
    @Override
    public final void c(w_2 holder, int position) {
        AccountViewHolder accountHolder = (AccountViewHolder) holder;
        accountHolder.nameText.setText((CharSequence) ((Account) this.accounts.get(position)).getUsername());
        accountHolder.organizationText.setText((CharSequence) ((Account) this.accounts.get(position)).getOrganizationName());
        // New listeners are created on each bind. A recycled holder drops the old ones and
        // captures the position it is now bound to.
        accountHolder.itemView.setOnClickListener((View.OnClickListener) (new FactorClickListener(this, position)));
        accountHolder.menuButton.setOnClickListener((View.OnClickListener) (new AccountMenuClickListener(this, accountHolder, position)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(((Account) this.accounts.get(position)).getRegistrationDate());
    }

    // Creates a holder for one account row
    @Override
    public final w_2 d(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row its layout params, while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_account, parent, false);
        return (w_2) (new AccountViewHolder(view, this.hideAccountName));
    }
}
