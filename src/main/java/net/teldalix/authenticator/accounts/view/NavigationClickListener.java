/*
 * Handles the accounts screen's navigation buttons. Action 0 tells the presenter an account is
 * being added and opens the registration screen. Any other action opens settings.
 */
package net.teldalix.authenticator.accounts.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.teldalix.authenticator.register.RegisterActivity;
import net.teldalix.authenticator.settings.view.SettingsActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;

    public final AccountsActivity activity;

    public NavigationClickListener(AccountsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        final Context context = activity;
        switch (action) {
            case 0: {
                // The presenter is told before the registration screen starts.
                activity.getPresenter().onAddAccount();
                final Intent intent = new Intent();
                intent.setClass(context, RegisterActivity.class);
                // Carries the simple class name of the launching view, AccountsActivity, which
                // makes the registration screen show its up button.
                intent.putExtra("PREVIOUS_ACTIVITY_PARAM", context.getClass().getSimpleName());
                context.startActivity(intent);
                return;
            }
            default: {
                // Settings is started without the previous-activity extra.
                context.startActivity(new Intent(context, SettingsActivity.class));
                return;
            }
        }
    }
}
