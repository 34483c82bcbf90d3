/*
 * Hosts the QR authentication screen, acting as the view that an injected presenter drives.
 * onCreate reads an optional account position into the model, binds the layout, wires view and
 * model into the presenter, then calls presenter.onStart, which requests camera permission. The
 * scanner is started for a result, and a returned QR string goes to presenter.startAuthentication.
 * The transaction dialog, the code reveal and the confirm and cancel buttons pass user choices
 * back to the presenter. A callback registered with the application for the activity's lifetime
 * can ask the presenter to schedule a delayed close.
 */
package net.teldalix.authenticator.qrauthentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;
import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.authenticator.application.base.CameraPermissionActivity;
import net.teldalix.authenticator.qr_capture.QrCaptureActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;

public class QrAuthenticationActivity extends CameraPermissionActivity implements QrAuthenticationView {

    /**
     * Set by QrAuthenticationActivityInjector; onCreate and the bind methods use translator, model
     * and presenter without null checks, so injection must happen before they run.
     */
    LocalizedStrings translator;
    QrAuthenticationModel model;
    QrAuthenticationPresenter presenter;
    private ProgressBar progressBar;
    private TextView transactionMessageView;
    private TextView transactionTitleView;
    private Button cancelButton;
    private Button confirmButton;
    private TextView codeLinkView;
    private TextView codeTextView;
    private ConstraintLayout transactionDialogContainer;

    /**
     * Registered with the whole application in onCreate and removed in onDestroy; whenever the
     * handler runs this action, the presenter posts a close after its delay rather than closing at
     * once.
     */
    private ActivityLifecycleHandler lifecycleCallbacks = new ActivityLifecycleHandler(() -> {
        presenter.scheduleClose();
    });

    private void registerLifecycleCallbacks () {
        AuthenticatorApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void unregisterLifecycleCallbacks () {
        AuthenticatorApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initContentView() {
        setContentView(R.layout.activity_qr_auth);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Only an extra keyed ACCOUNT_LIST_POSITION changes the model; without that key the model
     * keeps its own index.
     */
    private void handleAccountPosition(){
        Intent previousIntent = getIntent();
        if(previousIntent.getExtras() != null && previousIntent.getExtras().containsKey("ACCOUNT_LIST_POSITION")) {
            int savedPosition = previousIntent.getIntExtra("ACCOUNT_LIST_POSITION", 0);
            model.setAccountPosition(savedPosition);
        }
    }

    private void bindButtons() {
        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setText(translator.getStringOrDefault("cancel_txt_i18n", R.string.cancel_txt_i18n));
        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setText(translator.getStringOrDefault("confirm_txt_i18n", R.string.confirm_txt_i18n));
        confirmButton.setOnClickListener(v -> {
            presenter.onConfirm();
        });
        cancelButton.setOnClickListener(v -> {
            presenter.onDecline();
        });
    }

    /**
     * The whole prompt text is coloured and underlined so it reads as a link; tapping it swaps in
     * the offline code, and the last call starts with the link shown and the code hidden.
     */
    private void bindCodeViews() {
        codeLinkView = findViewById(R.id.codeLinkView);
        codeTextView = findViewById(R.id.codeTextView);
        String text = translator.getStringOrDefault("view_code_qr_auth_i18n", R.string.view_code_qr_auth_i18n);
        Spannable spanString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.strongRed));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanString.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(underlineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeLinkView.setText(spanString);
        codeLinkView.setOnClickListener(v -> {
            toggleCodeViews(true);
        });
        toggleCodeViews(false);
    }

    private void bindTransactionViews() {
        transactionTitleView = findViewById(R.id.qrTransactionDialogTitle);
        transactionMessageView = findViewById(R.id.qrTransactionDialogMessage);
    }

    private void configureSystemUi() {
        ActivityUiHelper.showUpButton(this);
        ActivityUiHelper.applySystemBarStyle(this);
    }

    private void bindTransactionContainer() {
        transactionDialogContainer = findViewById(R.id.qrTransactionDialogContainer);
        transactionDialogContainer.setVisibility(View.GONE);
    }

    /**
     * setContentView must run first, because every later findViewById looks its view up in that
     * layout.
     */
    private void initViews () {
        initContentView();
        bindTransactionViews();
        bindCodeViews();
        bindButtons();
        bindTransactionContainer();
        configureSystemUi();

    }

    /**
     * Request code 238 is the value onActivityResult matches to read the scanned string.
     */
    @Override
    public void openQrScanner() {
        Intent intent = new Intent(QrAuthenticationActivity.this, QrCaptureActivity.class);
        startActivityForResult(intent, 238);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Messages are forwarded to displayMessage rather than drawn in this layout.
        displayMessage(message);
    }

    @Override
    public void setAccountTitle(Account account) {
        TextView title = (TextView) findViewById(R.id.toolbarTitleText);
        title.setText(ActivityUiHelper.getAccountTitle(account));
    }

    /**
     * runOnUiThread applies the updates on the UI thread whichever thread the scan callback
     * arrives on. A new offline code resets the reveal, so the code stays hidden until the link is
     * tapped again. Only non-empty fields are written, so a null or empty subject or message
     * leaves the layout's existing text, and a subject such as "approve login" is shown as
     * "Approve login".
     */
    @Override
    public void showTransactionDialog(TransactionInfo info) {
        runOnUiThread(() -> {
            showProgress(false);
            transactionDialogContainer.setVisibility(View.VISIBLE);
            String offlineCode = info.transactionOfflineCode;
            if (offlineCode != null) {
                codeTextView.setText(offlineCode);
                toggleCodeViews(false);
            }
            String subject = info.subject;
            if (subject != null && subject.length() > 0) {
                transactionTitleView.setText(org.apache.commons.lang3.StringUtils.capitalize(info.subject));
            }

            String message = info.message;
            if (message != null && message.length() > 0) {
                transactionMessageView.setText(info.message);
            }
        });
    }

    public void showProgress (boolean shouldShow) {
        progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space of both views, so the link and the code
     * swap in place without shifting the dialog; true reveals the code.
     */
    public void toggleCodeViews (boolean toggle) {
        if (toggle) {
            codeLinkView.setVisibility(View.INVISIBLE);
            codeTextView.setVisibility(View.VISIBLE);
        } else {
            codeLinkView.setVisibility(View.VISIBLE);
            codeTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wraps the base class request so that the granted or denied result reaches the presenter,
     * which then decides whether to scan or to close.
     */
    @Override
    public void requestCameraPermission() {
        requestCameraPermission((result) -> {
            presenter.onCameraPermissionResult(result);
        });
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 238:
                // Only RESULT_OK with a non-empty string starts authentication. A cancel or a
                // missing extra closes through presenter.onCancel, while an empty string does
                // nothing and leaves the screen open.
                if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("EXTRA_QR_STRING_RESULT")) {
                    String qrString = intent.getStringExtra("EXTRA_QR_STRING_RESULT");
                    if (!TextUtils.isEmpty(qrString)) {
                        presenter.startAuthentication(qrString);
                    }
                } else {
                    presenter.onCancel();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before presenter.onStart, because onStart reads the account at this index from
        // the model.
        handleAccountPosition();
        initViews();
        // View and model are wired in before onStart, since onStart calls back into both of them
        // at once.
        presenter.setView(this);
        presenter.setModel(model);
        model.setPresenter(presenter);
        presenter.onStart();
        registerLifecycleCallbacks ();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the application-level callback from holding this activity after
        // it is destroyed.
        unregisterLifecycleCallbacks();
    }
}
