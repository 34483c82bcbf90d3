/*
 * Shows a time-based one-time password for one account. onCreate wires the injected presenter and
 * model, sets the layout, passes token view styling read from resources, and asks the presenter to
 * load the account at the position given in the launching intent. The model later calls back
 * through the presenter into addTokenView and showAccount. onResume starts the model's refresh
 * timer and onPause stops it along with any pending load, so token changes are only checked while
 * the screen is in front.
 */
package net.teldalix.authenticator.otp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.privelio.authenticator.R;

import com.google.common.base.Preconditions;

import dagger.android.AndroidInjection;

import localization.LocalizedStrings;

import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.otp_auth.totp.TokenView;

public class OTPActivity extends ValidationBaseActivity implements OTPView {

    /**
     * Used when the intent lacks a position; -1 fails the model's element index check, so the load
     * ends in a logged error and no token view appears.
     */
    private static final Integer noPosition = -1;

    LocalizedStrings translator;

    OTPPresenter presenter;
    OTPModel model;

    @SuppressLint("ResourceType")
    private void setupProgressBar() {
        String fontColor = getResources().getString(R.color.paynesGrey);
        String progressBarColor = getResources().getString(R.color.colorAccent);
        String progressBarBackgroundColor = getResources().getString(R.color.whiteSmoke);
        // The dimension resource is read as text, parsed as a float and rounded to the nearest
        // whole number, for example 4.6 becomes 5.
        Integer progressBarHeight = Math.round(Float.parseFloat(getResources().getString(R.dimen.progress_bar_height)));
        Boolean progressBarRoundCorner = true;

        presenter.setTokenViewStyle(fontColor, progressBarColor, progressBarBackgroundColor, progressBarHeight, progressBarRoundCorner);
    }

    private void readAccountPosition() {
        Intent intent = getIntent();
        // Throws when the intent carries no extras at all, before any load is requested.
        Preconditions.checkNotNull(intent.getExtras());
        int accountPosition = intent.getIntExtra("ACCOUNT_LIST_POSITION", noPosition);

        presenter.loadAccount(accountPosition);
    }

    private void setupWindow() {
        ActivityUiHelper.showUpButton(this);
        ActivityUiHelper.applySystemBarStyle(OTPActivity.this);
    }

    /**
     * True only when the group is non-empty and its last child is a TokenView; addTokenView uses
     * this to replace the token view instead of stacking another.
     */
    private boolean hasTokenViewBefore(LinearLayoutCompat viewGroup, int totalViewCount) {
        return totalViewCount > 0 && viewGroup.getChildAt(totalViewCount - 1) instanceof TokenView;
    }

    public void setupSubtitle() {
        ((TextView) findViewById(R.id.otp_card_subtitle))
                .setText(translator.getStringOrDefault("subtitle_otp_factor_i18n", R.string.subtitle_otp_factor_i18n));
    }

    @Override
    public void showAccount(Account account) {
        ((TextView) findViewById(R.id.toolbarTitleText)).setText(ActivityUiHelper.getAccountTitle(account));
    }

    @Override
    public void addTokenView(Account account) {
        TokenView tokenView = DetectID.sdk(getApplicationContext()).OTP_API.getTokenView(account);

        LinearLayoutCompat viewGroup = findViewById(R.id.otp_card_view_layout);
        int totalViewCount = viewGroup.getChildCount();
        // Every reload, including those triggered by a token change, removes the previous token
        // view at the end of the layout before adding the new one.
        if (hasTokenViewBefore(viewGroup, totalViewCount)) {
            viewGroup.removeViewAt(totalViewCount - 1);
        }
        viewGroup.addView(tokenView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidInjection.inject(this);

        presenter.attachView(this);
        presenter.setModel(model);

        model.setPresenter(presenter);

        // The layout is set before setupSubtitle looks up its view and before the asynchronously
        // loaded account reaches addTokenView.
        setContentView(R.layout.activity_otp);

        setupWindow();

        setupProgressBar();

        readAccountPosition();

        setupSubtitle();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping clears both the refresh timer and any account load still in flight.
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume subscribes a new one-second timer; the pause before it cleared the previous
        // one.
        presenter.start();
    }
}
