/*
 * Shows the user's accounts and acts on the presenter's calls through AccountDetailsView: list,
 * progress, rename and removal dialogs, and navigation to an account's factors or inbox. Fields
 * are injected during super.onCreate, so they can be used only after it returns. Views are looked
 * up only after setContentView. Each onResume asks the presenter to reload, and showList then
 * swaps in a new adapter. Texts come from translations by key, with a string resource used when
 * the key has no translation.
 */
package net.teldalix.authenticator.accounts.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.authenticator.core.accounts.AccountDetailsView;
import app.authenticator.core.accounts.AccountsPresenter;
import app.authenticator.core.accounts.AccountsView;
import app.authenticator.core.accounts.data.AccountMapper;

import java.util.ArrayList;
import java.util.List;

import localization.LocalizedStrings;

import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.factors.FactorsActivity;
import net.teldalix.authenticator.inbox.InboxActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.did.common.account.Account;

/**
 * Account list screen. Links the presenter to the account operations and to itself, and sets up the
 * list, the add button and the settings icon.
 */
public class AccountsActivity extends ValidationBaseActivity implements AccountDetailsView {
	/**
	 * Indeterminate spinner; showDetails, showProgress and setLoading(true) make it visible, and
	 * hideProgress, showList and setLoading(false) hide it.
	 */
	public ProgressBar progressBar;

	/**
	 * Account operations, linked to the presenter in both directions in onCreate.
	 */
	AccountsView interactor;

	AccountsPresenter presenter;

	/**
	 * Looks up texts by key and falls back to the given string resource.
	 */
	LocalizedStrings translations;

	public RecyclerView accountsList;

	public FloatingActionButton addButton;

	/**
	 * True during the two seconds after a first back press.
	 */
	public boolean backPressedOnce;
	/**
	 * Set to the last tapped row, and sent to the factor screen as ACCOUNT_LIST_POSITION.
	 */
	public int selectedPosition;

	public final AccountsPresenter getPresenter() {
		return presenter;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// ValidationBaseActivity injects this activity's fields too, so presenter, interactor and
		// translations are set once super.onCreate returns.
		super.onCreate(savedInstanceState);
		// Links the presenter and the account operations both ways, and the presenter to this view.
		presenter.setView(interactor);
		presenter.setDetailsView(this);
		interactor.setPresenter(presenter);

		// Must come before any findViewById, which would otherwise find no views.
		this.setContentView(R.layout.activity_accounts);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setIndeterminate(true);
		addButton = (FloatingActionButton) this.findViewById(R.id.menuFab);
		// The add button is wired only when the layout has one.
		if (addButton != null) {
			// Same listener class as the settings icon; the int passed tells the two targets
			// apart.
			addButton.setOnClickListener(new NavigationClickListener(this, 0));
		}

		ImageView settingsIcon = (ImageView) findViewById(R.id.settingsIcon);
		settingsIcon.setOnClickListener(new NavigationClickListener(this, 1));

		TextView accountsTitle = (TextView) findViewById(R.id.accountsCardTitleTextView);
		accountsTitle.setText(translations.getStringOrDefault("accounts_title_i18n", R.string.accounts_title_i18n));

		accountsList = (RecyclerView) this.findViewById(R.id.accountsRecyclerView);
		accountsList.setLayoutManager(new LinearLayoutManager(this));
		// An empty adapter lets the list draw before the presenter delivers accounts.
		accountsList.setAdapter(new AccountAdapter(new ArrayList<>(), this));
		accountsList.addOnScrollListener(new AccountsScrollListener(this));
		ActivityUiHelper.applySystemBarStyle(this);
	}

	// A second back press within two seconds leaves the app
	@Override
	public final void onBackPressed() {
		// Second press inside the window.
		if (this.backPressedOnce) {
			super.onBackPressed();
			// Closes this activity and every activity below it in the task.
			this.finishAffinity();
		} else {
			this.backPressedOnce = true;
			// First press: arm the flag and warn; the delayed task clears the flag after 2000 ms.
			Toast.makeText(this, translations.getStringOrDefault("message_back_press_i18n", R.string.message_back_press_i18n), Toast.LENGTH_SHORT).show();
			(new Handler(Looper.getMainLooper())).postDelayed(() -> backPressedOnce = false, 2000L);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reloads on every return to the screen, so changes made on other screens show.
		presenter.loadAccounts();
	}

	/**
	 * Opens the inbox of the account, which reads it back from the "AccountDetails" extra.
	 */
	public void openInbox(Account account) {
		Intent intent = new Intent(this, InboxActivity.class);
		// The inbox receives the details form of the account, not the Account itself.
		intent.putExtra("AccountDetails", AccountMapper.toDetails(account));
		startActivity(intent);
	}

	//region AccountDetailsView implementation:

	@Override
	public void showDetails() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showTitle(String title) {
		displayMessage(title);
	}

	@Override
	public void setLoading(boolean loading) {
		// INVISIBLE keeps the spinner's layout space, so the screen does not shift.
		progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showList(List<Account> accounts) {
		// The whole adapter is replaced, not updated in place.
		accountsList.setAdapter(new AccountAdapter(accounts, this));
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showAccount(Account account) {
		Intent intent = new Intent(this, FactorsActivity.class);
		// Only the tapped row's position is passed to the factor screen.
		intent.putExtra("ACCOUNT_LIST_POSITION", selectedPosition);
		startActivity(intent);
	}

	@Override
	public void showEditor(Account account) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(translations.getStringOrDefault("message_set_account_name_i18n", R.string.message_set_account_name_i18n));
		builder.setView(R.layout.floating_text_input_dialog);
		// Code 0 makes the shared dialog listener rename the account from the dialog's input.
		builder.setPositiveButton(translations.getStringOrDefault("continue_txt_i18n", R.string.continue_txt_i18n), new AccountDialogListener(this, account, 0));
		// A null listener just dismisses the dialog.
		builder.setNegativeButton(translations.getStringOrDefault("cancel_txt_i18n", R.string.cancel_txt_i18n), null);
		builder.show();
	}

	@Override
	public void showRemoveConfirmation(Account account) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(translations.getStringOrDefault("message_remove_account_i18n", R.string.message_remove_account_i18n));
		// Code 1 makes the same listener remove the account.
		builder.setPositiveButton(translations.getStringOrDefault("confirm_txt_i18n", R.string.confirm_txt_i18n), new AccountDialogListener(this, account, 1));
		builder.setNegativeButton(translations.getStringOrDefault("cancel_txt_i18n", R.string.cancel_txt_i18n), null);
		builder.show();
	}

	@Override
	public void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Empties the list before it is reloaded; with no account left it stays empty.
	 */
	@Override
	public void clearMessages() {
		accountsList.setAdapter(new AccountAdapter(new ArrayList<>(), this));
	}

	//endregion
}
