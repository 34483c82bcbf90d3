/*
 * Answers a button of an account dialog. Action 0 reads a new name from the dialog and asks the
 * presenter to rename the account. Any other action asks it to remove the account.
 */
package net.teldalix.authenticator.accounts.view;

import android.app.Dialog;
import android.content.DialogInterface;

import com.privelio.authenticator.R;

import net.teldalix.authenticator.utils.views.DialogTextReader;
import net.teldalix.did.common.account.Account;

public final class AccountDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects renaming and every other value selects removal.
     */
    public final int action;

    public final AccountsActivity activity;

    public final Account account;

    public AccountDialogListener(AccountsActivity activity, Account account, int action) {
        this.action = action;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0: {
                // The dialog must contain accountNameText. Leading and trailing blanks are
                // dropped; all-blank input yields "", which is still passed on as the new name.
                String accountName = DialogTextReader.getFieldText((Dialog) dialogInterface, R.id.accountNameText).trim();
                activity.getPresenter().onAccountRenamed(account, accountName);
                return;
            }
            default: {
                activity.getPresenter().onAccountRemoved(account);
                return;
            }
        }
    }
}
