package app.accounts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.privelio.authenticator.R;

import app.sdk.auth.AuthManager;
import prefs.BiometricKeyRemover;
import prefs.PreferencesStore;
import app.secure.SecureSessionStore;

/**
 * Action 0 renames the account from the dialog text. Any other value removes the account.
 */
public final class AccountDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final AccountsActivity2 activity;

    public final Account account;

    public AccountDialogListener(AccountsActivity2 activity, Account account, int action) {
        this.action = action;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
		int action = this.action;
		Account account = this.account;
		AccountsActivity2 activity = this.activity;
		switch (action) {
			case 0: {
				int defaultPosition = AccountsActivity2.DEFAULT_POSITION;
				// The dialog must contain accountNameText, or this line throws.
				String name = ((EditText) ((Dialog) dialogInterface).findViewById(R.id.accountNameText)).getText().toString();
				// Strip leading and trailing characters up to and including the space
				int start = 0;
				int end = name.length() - 1;
				boolean startFound = false;
				// Drops every character up to ' ', control characters included, from both ends.
				// For example, "  Bob \n" becomes "Bob". All-blank input yields "", which is still
				// passed on as the new name.
				while (start <= end) {
					char current = name.charAt(startFound ? end : start);
					boolean blank = current <= ' ';
					if (!startFound) {
						if (!blank) {
							startFound = true;
						} else {
							start++;
						}
						continue;
					}
					if (!blank) {
						break;
					}
					end--;
				}
				String accountName = name.subSequence(start, end + 1).toString();
				AuthManager presenter = activity.getPresenter();
				AuthManager interactor = (AuthManager) presenter.delegate;
				DetectID.sdk((Context) interactor.context).setAccountUsername(account, accountName);
				presenter = (AuthManager) interactor.delegate;
				AccountsActivity2 view = (AccountsActivity2) presenter.state;
				// After the rename, the progress bar is hidden and the account list is refreshed.
				view.progressBar.setVisibility(4);
				AuthManager refreshInteractor = (AuthManager) presenter.delegate;
				refreshInteractor.refreshAccounts();
				return;
			}
			default: {
				int defaultPosition = AccountsActivity2.DEFAULT_POSITION;
				AuthManager presenter = activity.getPresenter();
				AccountsActivity2 view = (AccountsActivity2) presenter.state;
				// The progress bar is shown before removal and hidden again once removal and
				// cleanup are done.
				view.progressBar.setVisibility(0);
				AuthManager interactor = (AuthManager) presenter.delegate;
				Context context = (Context) interactor.context;
				DetectID.sdk(context).removeAccount(account);
				// Without any account left, the stored PIN and fingerprint entries are cleared
				if (DetectID.sdk(context).getAccounts().isEmpty()) {
					SecureSessionStore stores = (SecureSessionStore) interactor.owner;
					PreferencesStore preferences = (PreferencesStore) stores.engine;
					preferences.remove("PIN_TAG");
					preferences.remove("FINGERPRINT_TAG");
					// Both stores hold the same two keys, so both must be cleared for no PIN or
					// fingerprint entry to remain.
					PreferencesStore biometricStore = (BiometricKeyRemover) stores.store;
					biometricStore.remove("PIN_TAG");
					biometricStore.remove("FINGERPRINT_TAG");
				}
				presenter = (AuthManager) interactor.delegate;
				view = (AccountsActivity2) presenter.state;
				view.progressBar.setVisibility(4);
				// Refreshing after removal drops the removed account's row.
				AuthManager refreshInteractor = (AuthManager) presenter.delegate;
				refreshInteractor.refreshAccounts();
				return;
			}
		}
    }
}
