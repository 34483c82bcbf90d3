/*
 * Shows one push transaction, passed as JSON in the launching intent, and lets the user act on it.
 * onCreate builds the layout and binds the buttons and progress bar. It then parses the
 * transaction and creates a presenter that owns the interactor. presenter.onLoaded drives the
 * first render through showTransaction and one of the button-layout methods. Button clicks go to
 * the presenter, which calls back showProgress, showError and closeScreen. The title, icon and
 * buttons depend on the transaction's category and on whether its status is actionable.
 */
package net.teldalix.authenticator.transactiondetail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;

import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.inbox.InboxStatus;
import net.teldalix.authenticator.transactiondetail.messages.InboxCategory;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.did.common.transaction.TransactionInfo;

public class TransactionDetailActivity extends ValidationBaseActivity implements TransactionDetailView {

    private TransactionDetailPresenter presenter;

    private Button continueButton;

    private Button confirmButton;

    private Button cancelButton;

    private ProgressBar progressBar;

    /**
     * Every button label is looked up through this translator, so it must already be set when
     * bindButtons runs.
     */
    LocalizedStrings translator;

    private void bindButtons() {

        continueButton = (Button) findViewById(R.id.continueButton);
        continueButton.setText(translator.getStringOrDefault("continue_txt_i18n", R.string.continue_txt_i18n));
        // The continue button calls onConfirmClicked just like the confirm button;
        // showContinueOnly and showConfirmAndCancel keep only one of them visible at a time.
        continueButton.setOnClickListener(view -> presenter.onConfirmClicked());

        confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setText(translator.getStringOrDefault("confirm_txt_i18n", R.string.confirm_txt_i18n));
        confirmButton.setOnClickListener(view -> presenter.onConfirmClicked());

        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setText(translator.getStringOrDefault("cancel_txt_i18n", R.string.cancel_txt_i18n));
        cancelButton.setOnClickListener(view -> presenter.onDeclineClicked());

    }

    private void createPresenter() {

        // The extra's key is the simple class name, "TransactionInfo". A missing extra yields
        // null, and Gson turns null JSON into a null transaction.
        String data = getIntent().getStringExtra(TransactionInfo.class.getSimpleName());
        TransactionInfo transaction = new com.google.gson.Gson().fromJson(data, TransactionInfo.class);
        // The presenter's constructor registers itself with this new interactor, so the
        // interactor's server callbacks reach this presenter.
        presenter = new TransactionDetailPresenterImpl(
            this,
            new TransactionInteractorImpl(this),
            transaction,
            translator
        );
    }

    private void bindProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void setupWindow() {
        ActivityUiHelper.showUpButton(this);
        ActivityUiHelper.applySystemBarStyle(this);
    }

    private void setToolbarTitle(InboxCategory category) {

        TextView title = (TextView) findViewById(R.id.toolbarTitleText);
        title.setText(category.getDetail());
    }

    /**
     * An actionable status shows the category's confirm title; any other status falls back to the
     * detail text.
     */
    private void setToolbarTitleByStatus(InboxCategory category, InboxStatus status) {
        if (status.isActionable()) {
            TextView title = (TextView) findViewById(R.id.toolbarTitleText);
            title.setText(category.getConfirmTitle());
        } else {
            TextView title = (TextView) findViewById(R.id.toolbarTitleText);
            title.setText(category.getDetail());
        }
    }

    private void applyTitle(InboxCategory category, InboxStatus status) {
        // Only the two push categories are handled here; any other category throws AssertionError.
        switch (category) {
            case PUSH_ALERT:
                setToolbarTitle(category);
                break;
            case PUSH_AUTHENTICATION:
                setToolbarTitleByStatus(category, status);
                break;
            default:
                throw new AssertionError();
        }
    }

    @Override
    public void showContinueOnly() {
        continueButton.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden buttons' space, so the layout does not shift between the two
        // button modes.
        cancelButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        displayMessage(message);
    }

    @Override
    public void showTransaction(TransactionInfo transaction) {
        InboxCategory category = InboxCategory.fromType(transaction.type.getValue());
        InboxStatus status = InboxStatus.fromCode(transaction.status.getValue());
        applyTitle(category, status);
        TextView transactionTitleTextView = (TextView) findViewById(R.id.transactionTitleTextView);
        // capitalize upper-cases only the first character and returns null for a null subject.
        transactionTitleTextView.setText(org.apache.commons.lang3.StringUtils.capitalize(transaction.subject));

        TextView messageTextView = (TextView) findViewById(R.id.transactionMessageTextView);
        messageTextView.setText(transaction.message);

        ImageView iconImageView = (ImageView) findViewById(R.id.transactionIconImageView);
        iconImageView.setImageResource(category.getIconResId());
    }

    @Override
    public void showProgress(boolean show) {
        // GONE takes the bar out of the layout while it is hidden.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        // When this is the task's only activity, the whole task is ended. From API 21
        // finishAndRemoveTask does this, and older versions finish every activity with the same
        // affinity. Otherwise a plain finish returns to the previous activity.
        if (isTaskRoot()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                androidx.core.app.ActivityCompat.finishAffinity(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        setupWindow();
        bindButtons();
        bindProgressBar();
        // The presenter is created after binding because onLoaded immediately uses the buttons and
        // text views.
        createPresenter();

        // onLoaded renders the transaction. For a status that is not actionable it leaves the
        // buttons as the layout defines them.
        presenter.onLoaded();
    }

    @Override
    public void showConfirmAndCancel() {
        continueButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }
}
