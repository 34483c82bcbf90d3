/*
 * Keeps the inbox's current filter, turns filter choices into load requests, and turns load
 * results into view updates. The filter starts as push authentications. refresh reloads it and a
 * menu choice replaces it, and each load first updates the title from InboxCategory and then calls
 * the loader. The loader reports back through onTransactionsLoaded, onNoTransactions or
 * onLoadError. Each of these toggles the progress indicator before showing the list, the empty
 * layout or a localized error.
 */
package net.teldalix.authenticator.inbox;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;

import com.privelio.authenticator.R;

import java.util.List;

import app.authenticator.core.accounts.data.AccountDetails;
import localization.LocalizedStrings;
import app.util.push.PushSetupHelper;
import net.teldalix.authenticator.transactiondetail.messages.InboxCategory;
import net.teldalix.did.common.transaction.TransactionInfo;

class InboxPresenterImpl implements InboxPresenter {

    private static final String TAG = "f";
    private TransactionInfo.TransactionType filterType = TransactionInfo.TransactionType.PUSH_AUTHENTICATION;
    private final InboxView view;
    private final TransactionLoader loader;
    /**
     * Sent with every load request and never changed here, so each request asks for page 1.
     */
    private int page = 1;
    private final AccountDetails args;
    private final LocalizedStrings translator;

    public InboxPresenterImpl(InboxView view, Context context, AccountDetails args, PushSetupHelper pushSetupHelper, LocalizedStrings translator) {
        // The loader is given this presenter as the target for its result callbacks.
        this.loader = new InboxTransactionLoader(this, context, pushSetupHelper);
        this.view = view;
        this.args = args;
        this.translator = translator;
        updateTitle();
    }

    private String currentFilterTitle() {
        // The title comes from the InboxCategory whose type matches the numeric value of the
        // current filter.
        return InboxCategory.fromType(filterType.getValue()).getTitle();
    }

    private void updateTitle() {
        view.showTitle(currentFilterTitle());
    }

    @Override
    public void refresh() {
        loadByType(filterType);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        TransactionInfo.TransactionType type;
        switch (item.getItemId()) {
        case R.id.inbox_filter_authentications:
            type = TransactionInfo.TransactionType.PUSH_AUTHENTICATION;
            break;
        case R.id.inbox_filter_alerts:
            type = TransactionInfo.TransactionType.PUSH_ALERT;
            break;
        // The up button closes the screen and starts no load.
        case android.R.id.home:
            view.closeScreen();
            return;
        default:
            Log.e(TAG, "DEV ERROR - Invalid menu option");
            // Any other menu id ends in an AssertionError, so a new menu item needs its own case
            // here.
            throw new AssertionError();
        }
        loadByType(type);
    }

    @Override
    public void onTransactionsLoaded(List<TransactionInfo> transactionInfoList) {
        view.showProgress();
        view.showTransactions(transactionInfoList);
    }

    public void loadByType(TransactionInfo.TransactionType type) {
        // Storing the filter first lets a later refresh reuse it. For example, choosing alerts,
        // opening a detail and returning reloads alerts.
        filterType = type;
        view.showTitle(currentFilterTitle());
        view.hideProgress();
        loader.load(args, type, page);
    }

    @Override
    public void onNoTransactions() {
        view.showProgress();
        view.showEmpty();
    }

    @Override
    public void onLoadError() {
        view.showProgress();
        final String errorMsg = translator.getStringOrDefault("message_service_error_i18n", R.string.message_service_error_i18n);
        view.showError(errorMsg);
    }

}
