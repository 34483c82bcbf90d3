package app.accounts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selrelix.authenticator.register.RegisterActivity;
import com.selrelix.authenticator.settings.view.SettingsActivity;

/**
 * Action 0 opens registration. Any other value opens settings.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int action;

    public final AccountsActivity2 activity;

    public NavigationClickListener(AccountsActivity2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
		int action = this.action;
		AccountsActivity2 activity = this.activity;
		switch (action) {
			case 0: {
				int defaultPosition = AccountsActivity2.DEFAULT_POSITION;
				// presenter.state is set to this activity in onCreate, so it serves as the
				// launching context.
				final Context context = (AccountsActivity2) activity.getPresenter().state;
				final Intent intent = new Intent();
				intent.setClass(context, RegisterActivity.class);
				// Carries the simple class name of the launching view, for example
				// AccountsActivity2.
				intent.putExtra("PREVIOUS_ACTIVITY_PARAM", context.getClass().getSimpleName());
				context.startActivity(intent);
				return;
			}
			default: {
				int defaultPosition = AccountsActivity2.DEFAULT_POSITION;
				final Context context = (AccountsActivity2) activity.getPresenter().state;
				context.startActivity(new Intent(context, SettingsActivity.class));
				return;
			}
		}
    }
}
