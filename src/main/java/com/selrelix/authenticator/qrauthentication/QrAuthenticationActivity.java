/*
 * Screen that confirms a QR authentication for one account. onCreate optionally selects the
 * account from the ACCOUNT_LIST_POSITION extra and fills the dialog texts from localizer. It wires
 * the view-code link and the confirm and cancel buttons to ClickAction variants 0, 1 and 2, then
 * binds itself and the account provider to the presenter. Finally it asks for camera permission if
 * it is not yet granted, or reports the camera as allowed, and titles the toolbar with the current
 * account. PINs typed here go to pinHandler.
 */
package com.selrelix.authenticator.qrauthentication;

import accounts.AccountProvider;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.t;

import app.ui.auth.NotificationPermissionActivity;
import screens.PermissionCallback;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.privelio.authenticator.R;

import helpers.ActivityHelper;

import contracts.PermissionsContract;

import base.BaseActivity;

import inject.ActivityInjector;
import presenters.QrAuthPresenter;
import messages.MessagePresenter;
import qrflow.ClickAction;
import qrflow.PermissionResultCallback;

public class QrAuthenticationActivity extends NotificationPermissionActivity {

    public static final int NO_EXTRA = 0;
    public t localizer;
    public QrAuthPresenter presenter;

    public ProgressBar progressBar;
    public ConstraintLayout dialogContainer;
    public TextView dialogTitle;
    public TextView dialogMessage;
    public TextView codeLink;
    public TextView codeText;

    public AccountProvider accountProvider;

    public MessagePresenter pinHandler;

    /**
     * Passes the PIN to pinHandler.submit unchanged.
     */
    public final void submitPin(String pinEnter) {
        this.pinHandler.submit(pinEnter);
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as AndroidX requires; onCreate itself launches the inherited
     * permissionLauncher.
     */
    public final androidx.activity.result.d_2 permissionLauncher2 = registerForActivityResult(new PermissionsContract(),new PermissionResultCallback(this));

    /**
     * The link and the code text swap places; INVISIBLE keeps both in the layout, so the swap does
     * not shift other views.
     */
    public final void setCodeViewVisible(boolean isCodeViewVisible){
        if(isCodeViewVisible){
            codeLink.setVisibility(View.INVISIBLE);
            codeText.setVisibility(View.VISIBLE);
        }else{
            codeLink.setVisibility(View.VISIBLE);
            codeText.setVisibility(View.INVISIBLE);
        }
    }

    public final void setProgressVisible(boolean isProgressVisible){
        if(isProgressVisible){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            // Unlike INVISIBLE on the code views, GONE frees the bar's space when it is hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector.inject(this);
        Intent intent = getIntent();
        // The position is overwritten only when the extra exists; NO_EXTRA is then used only if
        // getIntExtra finds a non-int value under that key.
        if (intent.getExtras() != null && intent.getExtras().containsKey("ACCOUNT_LIST_POSITION")) {
            accountProvider.selectedPosition = intent.getIntExtra("ACCOUNT_LIST_POSITION", NO_EXTRA);
        }
        this.setContentView(R.layout.activity_qr_auth);
        progressBar = findViewById(R.id.progressBar);
        dialogTitle = findViewById(R.id.qrTransactionDialogTitle);
        dialogMessage = findViewById(R.id.qrTransactionDialogMessage);
        dialogTitle.setText(localizer.x("title_qr_authentication_i18n"));
        dialogMessage.setText(localizer.x("qr_confirmation_message_i18n"));
        codeLink = findViewById(R.id.codeLinkView);
        codeText = findViewById(R.id.codeTextView);

        String underlineLinkText = localizer.x("view_code_qr_auth_i18n");
        SpannableString underlineContent = new SpannableString(underlineLinkText);
        // Both spans cover the whole string, from index 0 to its length, so the entire link is
        // coloured and underlined.
        underlineContent.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.navbarsGradientStart)), 0, underlineLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        underlineContent.setSpan(new UnderlineSpan(), 0, underlineLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeLink.setText(underlineContent);
        codeLink.setOnClickListener(new ClickAction(this, 0));
        setCodeViewVisible(false);

        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setText(localizer.x("cancel_txt_i18n"));
        Button confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setText(localizer.x("confirm_txt_i18n"));

        confirmButton.setOnClickListener(new ClickAction(this, 1));

        cancelButton.setOnClickListener(new ClickAction(this, 2));

        dialogContainer = findViewById(R.id.qrTransactionDialogContainer);
        dialogContainer.setVisibility(View.GONE);

        ActivityHelper.applySecureFlags( this);
        ActivityHelper.applyToolbar( this);
        // Must come before the cast below, which reads presenter.view back and so gets this
        // activity.
        presenter.view = this;
        // Set before currentAccount is read from the presenter's provider further down.
        this.presenter.accountProvider = accountProvider;


        QrAuthenticationActivity activity = (QrAuthenticationActivity) presenter.view;
        // Assigned before the permission check, so the granted branch has a callback to notify.
        activity.callback = new PermissionResultCallback(activity);
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When permission is not yet granted, the outcome arrives later, not within this
            // method.
            activity.permissionLauncher.a(new String[]{ Manifest.permission.CAMERA });
        } else {
            PermissionCallback callback = activity.callback;
            if (callback !=null) {
                callback.setCameraAllowed(true);
            }
        }

        BaseActivity host = (QrAuthenticationActivity) presenter.view;
        Account account = ((AccountProvider) this.presenter.accountProvider).currentAccount();
        // Only layouts that include toolbarTitleText get the account title.
        if (host.findViewById(R.id.toolbarTitleText) != null){
            ((TextView) host.findViewById(R.id.toolbarTitleText)).setText(ActivityHelper.accountTitle(account));
        }
    }
}
