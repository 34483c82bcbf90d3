/*
 * Lists inbox transactions. onCreate finds the views, reads a StoredSession from the intent
 * extras, creates an InboxPresenter and links it both ways with the injected InboxDependencies.
 * The options menu shows each filter only when the inbox settings in the API client configuration
 * enable it. Picking a filter, or resuming, asks the presenter to show transactions of one type,
 * and resuming reuses the presenter's current transactionType. The preferences and dependencies
 * fields are used but never assigned here, so both must be set before onCreate reads them.
 */
package com.selrelix.authenticator.inbox;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.t;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.auth.TermsLaunchingActivity;

import com.selrelix.authenticator.application.AuthenticatorApplication;
import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.privelio.authenticator.R;

import app.inbox.InboxDependencies;
import app.inbox.InboxItemHandler;
import app.inbox.InboxPresenter;

import app.session.StoredSession;

import ui.ScreenSetup;

public class InboxActivity extends TermsLaunchingActivity implements InboxItemHandler {

    public t preferences;

    public InboxPresenter inboxPresenter;

    public InboxDependencies dependencies;

    public ProgressBar progressBar;

    public LinearLayout emptyLayout;

    public RecyclerView transactionsList;

    public TextView toolbarTitle;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rb.a_2.a(this);
        setContentView(R.layout.activity_inbox);
        ScreenSetup.setUpToolbar(this);
        ScreenSetup.setUpStatusBar(this);
        progressBar = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.ll_transactions_not_found);
        transactionsList = findViewById(R.id.rv_transactions);
        transactionsList.setLayoutManager(new LinearLayoutManager(1));
        toolbarTitle = findViewById(R.id.toolbarTitleText);
        // If getExtras() returns null, this throws a NullPointerException. If the StoredSession
        // entry is missing, session is null and goes to the presenter as is.
        StoredSession session = (StoredSession) getIntent().getExtras().getSerializable(StoredSession.class.getSimpleName());
        Context context = getApplicationContext();
        DetectID.sdk(context);
        // Both calls run before the presenter is built, so the presenter is created after this
        // setup.
        AuthenticatorApplication.instance.component.initialize();

        final InboxPresenter inboxPresenter = new InboxPresenter(this, session, preferences);
        this.inboxPresenter = inboxPresenter;
        // Links presenter and dependencies to each other. The injected dependencies object must
        // already be non-null or this line throws.
        final InboxDependencies dependencies = this.dependencies;
        dependencies.inboxPresenter = inboxPresenter;
        inboxPresenter.dependencies = dependencies;
        TextView emptyMessage = findViewById(R.id.inbox_empty_message);
        emptyMessage.setText(preferences.x("message_inbox_empty_i18n"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inbox, menu);
        // The toolbar close button stays hidden whenever the menu is shown.
        findViewById(R.id.closeButton).setVisibility(View.GONE);
        final MenuItem inboxFilterAlerts = menu.findItem(R.id.inbox_filter_alerts);
        inboxFilterAlerts.setTitle(preferences.x("menu_filter_inbox_alerts_i18n"));
        final MenuItem inboxFilterAuth = menu.findItem(R.id.inbox_filter_authentications);
        // Each filter's title is always set, but its visibility comes only from the inbox settings
        // of the configuration reached through dependencies.apiClient.
        inboxFilterAlerts.setVisible(dependencies.apiClient.configuration.getSettings().getInbox().getFilterByAlert());
        inboxFilterAuth.setTitle(preferences.x("menu_filter_inbox_authentications_i18n"));
        inboxFilterAuth.setVisible(dependencies.apiClient.configuration.getSettings().getInbox().getFilterByAuthentication());
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        InboxPresenter inboxPresenter2 = this.inboxPresenter;
        // Dereferences the presenter first, so a null presenter fails here before any menu action
        // runs.
        inboxPresenter2.getClass();
        switch (item.getItemId()) {
            // The home button closes the screen through the activity the presenter holds.
            case android.R.id.home:
                inboxPresenter2.activity.finish();
                break;
            case R.id.inbox_filter_authentications:
                inboxPresenter2.showTransactions(TransactionInfo.TransactionType.PUSH_AUTHENTICATION);
                break;

            case R.id.inbox_filter_alerts:
                inboxPresenter2.showTransactions(TransactionInfo.TransactionType.PUSH_ALERT);
                break;

            // Any other item id counts as a programming error and crashes with an AssertionError
            // rather than being ignored.
            default:
                Log.e("c", "DEV ERROR - Invalid menu option");
                throw new AssertionError();
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        final InboxPresenter inboxPresenter = this.inboxPresenter;
        // Shows the presenter's current type again, so a chosen filter survives pause and resume.
        // Before any filter is picked, it uses whatever transactionType the presenter starts with.
        inboxPresenter.showTransactions(inboxPresenter.transactionType);
    }
}
