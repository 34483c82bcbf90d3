/*
 * Declares members injection for AccountsActivity, with a nested abstract Builder bound to the
 * same activity type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.accounts.view.AccountsActivity;

public interface AccountsActivityInjector extends AndroidInjector<AccountsActivity> {

    abstract class Builder extends AndroidInjector.Builder<AccountsActivity> {
    }

}
