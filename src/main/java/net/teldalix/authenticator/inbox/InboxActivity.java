/*
 * Shows the inbox of push transactions for one account and acts as the view half of a presenter
 * pair. onCreate binds the layout and builds an InboxPresenterImpl with the account taken from the
 * launch intent. Each onResume asks the presenter to reload the current filter. The presenter
 * calls back into the InboxView methods to set the title, toggle progress, and show the list, the
 * empty layout or an error. Menu choices go straight to the presenter, and tapping a row opens
 * TransactionDetailActivity with that transaction as JSON.
 */
package net.teldalix.authenticator.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import java.util.List;

import app.authenticator.core.accounts.data.AccountDetails;
import localization.LocalizedStrings;
import app.util.push.PushSetupHelper;
import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.authenticator.utils.views.ProgressBarUtils;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.transaction.TransactionInfo;

public class InboxActivity extends ValidationBaseActivity implements InboxView, TransactionAdapter.OnTransactionClickListener {

    private InboxPresenter presenter;
    private RecyclerView transactionList;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;
    /**
     * Package-visible so InboxActivityInjector can assign it. It must be set before any localized
     * lookup, which is why injection runs first in onCreate.
     */
    LocalizedStrings translator;
    private TextView titleView;

    private void setEmptyMessage() {
        final String msg = translator.getStringOrDefault("message_inbox_empty_i18n", R.string.message_inbox_empty_i18n);
        ((TextView) findViewById(R.id.inbox_empty_message)).setText(msg);
    }

    private void initPresenter() {
        // The launching intent must carry the account as a Serializable extra keyed by the
        // AccountDetails simple class name. getExtras returns null when the intent has no extras,
        // and this line would then fail.
        AccountDetails accountDetails = (AccountDetails) getIntent().getExtras().getSerializable(AccountDetails.class.getSimpleName());
        DetectID sdk = DetectID.sdk(this.getApplicationContext());
        PushSetupHelper pushSetupHelper = new PushSetupHelper(sdk);
        // The activity is passed both as InboxView and as Context. The presenter constructor calls
        // showTitle right away, so titleView must already be bound.
        presenter = new InboxPresenterImpl(this, this, accountDetails, pushSetupHelper, this.translator);
    }

    private void setupToolbar() {
        ActivityUiHelper.applySystemBarStyle(this);
        ActivityUiHelper.showUpButton(this);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackground(getResources().getDrawable(R.drawable.background_gradient));
    }

    private void bindViews() {
        progressBar = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.ll_transactions_not_found);
        transactionList = findViewById(R.id.rv_transactions);
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        titleView = findViewById(R.id.toolbarTitleText);
    }

    private void localizeMenu(Menu menu) {
        final MenuItem alerts = menu.findItem(R.id.inbox_filter_alerts);
        final String alertsRes = translator.getStringOrDefault("menu_filter_inbox_alerts_i18n", R.string.menu_filter_inbox_alerts_i18n);
        alerts.setTitle(alertsRes);

        final MenuItem auths = menu.findItem(R.id.inbox_filter_authentications);
        final String authsRes = translator.getStringOrDefault("menu_filter_inbox_authentications_i18n", R.string.menu_filter_inbox_authentications_i18n);
        auths.setTitle(authsRes);
    }

    private Bundle buildDetailBundle(TransactionInfo info) {
        Bundle bundle = new Bundle();
        // The transaction is passed to the detail screen serialized as JSON
        bundle.putString(TransactionInfo.class.getSimpleName(), new com.google.gson.Gson().toJson(info));
        return bundle;
    }

    /**
     * Keeps exactly one of the list and the empty layout visible at any time.
     */
    private void setListVisible(boolean shouldShow) {
        transactionList.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        setListVisible(false);
    }

    @Override
    public void showError(String message) {
        displayMessage(message);
    }

    @Override
    public void showTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showTransactions(List<TransactionInfo> info) {
        setListVisible(true);
        // Each result gets a fresh adapter that replaces the previous one, and this activity
        // receives the row taps.
        transactionList.setAdapter(new TransactionAdapter(info, this, this));
    }

    @Override
    public void onTransactionClick(TransactionInfo info) {
        Bundle bundle = buildDetailBundle(info);
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        ProgressBarUtils.hide(progressBar);
    }

    @Override
    public void hideProgress() {
        ProgressBarUtils.show(progressBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before initPresenter and setEmptyMessage, because both read the
        // translator.
        dagger.android.AndroidInjection.inject(this);
        setContentView(R.layout.activity_inbox);
        setupToolbar();
        bindViews();
        // Runs after bindViews because the presenter sets the toolbar title while it is being
        // constructed.
        initPresenter();
        setEmptyMessage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inbox, menu);
        // Hides the layout's close button whenever the menu is created, leaving only the up button
        // and the filter items.
        findViewById(R.id.closeButton).setVisibility(View.GONE);
        localizeMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        presenter.onMenuItemSelected(item);
        // Returns true for every item. The presenter turns home into closeScreen and throws for
        // any id it does not handle.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including coming back from the detail screen,
        // using whichever filter was chosen last.
        presenter.refresh();
    }

    @Override
    public void closeScreen() {
        finish();
    }

}
