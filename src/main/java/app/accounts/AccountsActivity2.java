package app.accounts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.e_2;
import androidx.datastore.preferences.protobuf.t;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import api.ApiClient;
import app.sdk.auth.AuthManager;
import app.ui.auth.TermsLaunchingActivity;
import decor.ActivityDecorator;
import injection.ActivityInjector;

/**
 * Account list screen. Links the presenter to the interactor and sets up the list, the add button
 * and the settings icon.
 */
public class AccountsActivity2 extends TermsLaunchingActivity implements AccountsView {
	public ProgressBar progressBar;

	public static final int DEFAULT_POSITION;

	public AuthManager interactor;

	public AuthManager presenter;

	public RecyclerView accountsList;

	public FloatingActionButton addButton;

	public boolean backPressedOnce;
	/**
	 * Set to the last tapped row, and sent to the factor screens as ACCOUNT_LIST_POSITION.
	 */
	public int selectedPosition;

	public t translations;

	static {
		DEFAULT_POSITION = 0;
		new Companion(0);
	}

	public final AuthManager getPresenter() {
		AuthManager presenter = this.presenter;
		return presenter;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run first, because presenter and interactor are used on the next lines.
		ActivityInjector.inject(this);
		// Links the presenter and interactor both ways. The listeners cast presenter.state back to
		// this activity.
		getPresenter().state = this;
		getPresenter().delegate = this.interactor;
		interactor.delegate = getPresenter();
		this.setContentView(R.layout.activity_accounts);

		this.setContentView(R.layout.activity_accounts);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setIndeterminate(true);
		addButton = (FloatingActionButton) this.findViewById(R.id.menuFab);
		// The layout may lack the add button, so it is null-checked here and in the scroll
		// listener.
		if (addButton != null) {
			addButton.setOnClickListener(new NavigationClickListener(this, 0));
		}

		ImageView settingsIcon = (ImageView) findViewById(R.id.settingsIcon);

		// Without the settings flag the icon is GONE and gets no click listener.
		if (((ApiClient) interactor.state).service.getSettings().getConfig().getSettingsEnabled()) {
			settingsIcon.setOnClickListener(new NavigationClickListener(this, 1));
			settingsIcon.setVisibility(View.VISIBLE);
		} else {
			settingsIcon.setVisibility(View.GONE);
		}

		TextView accountsTitle = (TextView) findViewById(R.id.accountsCardTitleTextView);
		// With no translations the title is set to null.
		accountsTitle.setText(translations != null ? translations.x("accounts_title_i18n") : null);

		View listView = this.findViewById(R.id.accountsRecyclerView);
		accountsList = (RecyclerView) listView;
		accountsList.setLayoutManager(new LinearLayoutManager(1));
		accountsList.h(new AccountsScrollListener(this));
		ActivityDecorator.decorate(this);
	}

	// A second back press within two seconds leaves the app
	@Override
	public final void onBackPressed() {
        if (this.backPressedOnce) {
            super.onBackPressed();
            // finishAffinity also closes the activities below this one in the task, not only this
            // screen.
            this.finishAffinity();
        } else {
            this.backPressedOnce = true;
            t translations = this.translations;
            Toast.makeText(this, translations != null ? translations.x("message_back_press_i18n") : null, Toast.LENGTH_SHORT).show();
            (new Handler(Looper.getMainLooper())).postDelayed(new e_2(20, this), 2000L);
        }
    }

	@Override
	public final void onResume() {
		super.onResume();
		AuthManager presenter = getPresenter();
		AccountsActivity2 view = (AccountsActivity2) presenter.state;
		// Runs on every return to this screen, so the list is reloaded after registration or
		// factor screens.
		view.progressBar.setVisibility(View.VISIBLE);
		AuthManager interactor = (AuthManager) presenter.delegate;
		interactor.refreshAccounts();
	}

	public static final class Companion {
		public Companion(int i) {
			this();
		}

		private Companion() {
		}
	}
}
