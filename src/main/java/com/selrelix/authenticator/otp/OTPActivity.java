/*
 * Shows a one-time code for a single account. onCreate links controller and presenter both ways,
 * then builds a reactive chain. The chain loads accounts from DetectID on a background scheduler,
 * picks one by the intent's ACCOUNT_LIST_POSITION through AccountSelector, and delivers the result
 * on the main scheduler to the presenter's consumers. It stores the subscription in the
 * accountSubscription container. onResume starts a one-second interval in timerSubscription, and
 * onPause calls s() on both holders, so each resume builds a new timer. The controller, presenter,
 * preferences and viewModel fields are used but never assigned here.
 */
package com.selrelix.authenticator.otp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.t;
import androidx.fragment.app.h0_2;

import api.ApiClient;

import app.ui.auth.TermsLaunchingActivity;

import com.selrelix.authenticator.accounts.view.AccountsActivity;
import com.selrelix.authenticator.model.Factor;
import com.selrelix.didm_auth.DetectID;
import com.privelio.authenticator.R;

import factors.FactorType;
import factors.FactorTypes;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kc.e_2;
import kc.f;
import kc.h_2;

import otpflow.AccountSelector;
import otpflow.OtpController;
import otpflow.OtpPresenter;
import otpflow.PresenterConsumer;

import ui.ScreenSetup;

public class OTPActivity extends TermsLaunchingActivity {

    public static final int NO_VALUE = 0;

    public ApiClient viewModel;

    public OtpPresenter presenter;

    public OtpController controller;

    public t preferences;

    /**
     * Opens the accounts list when the soft OTP factor is set to show automatically,
     * otherwise closes this screen.
     */
    public final void routeToAccounts() {
        // Reads factors from the API client configuration held in viewModel.
        ArrayList<Factor> factors = viewModel.configuration.getFactors();
        for (Factor factor: factors) {
            String action = factor.getAction();
            FactorType softOtp = FactorTypes.SOFT_OTP;
            // Every factor whose action is soft_otp_action makes the decision below. With no
            // matching factor, the screen stays open.
            if (Objects.equals(action, "soft_otp_action")) {
                // Boolean.TRUE.equals treats a null autoshow as false, so that case closes the
                // screen.
                if (Boolean.TRUE.equals(factor.getAutoshow())) {
                    startActivity(new Intent(this, AccountsActivity.class));
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rb.a_2.a(this);
        // The links must exist before the chain below reads controller.presenter.
        controller.activity = this;
        controller.presenter = presenter;
        presenter.controller = controller;
        setContentView(R.layout.activity_otp);
        ScreenSetup.setUpStatusBar(this);
        ScreenSetup.setUpToolbar(this);
        final Bundle extras = getIntent().getExtras();
        // Fails fast with a NullPointerException when the intent carries no extras.
        Objects.requireNonNull(extras);
        // Defaults to NO_VALUE - 1 = -1 when the extra is absent. AccountSelector receives that
        // value unchanged.
        int accountPosition = getIntent().getIntExtra("ACCOUNT_LIST_POSITION", NO_VALUE - 1);
        // Loads the account at the given position in the background and hands it to the presenter
        OtpPresenter otpPresenter = controller.presenter;
        // This is the container inside accountSubscription, the same holder that onPause calls s()
        // on.
        dc.a_2 accountDisposables = (dc.a_2) otpPresenter.accountSubscription.b;
        DetectID detectId = otpPresenter.detectId;
        otpPresenter.schedulerProvider.getClass();
        bc.g_2 backgroundScheduler = pc.a_2.b;
        int bufferSize = hc.b_2.a;
        f accountsSource = new f(detectId);
        hc.b_2.a(backgroundScheduler, "scheduler is null");
        // Wraps the account source with the background scheduler. The selector step below reuses
        // this class with last argument 0 and AccountSelector in place of the scheduler.
        h_2 subscribedSource = new h_2(accountsSource, backgroundScheduler, 1);
        AccountSelector accountSelector = new AccountSelector(accountPosition, otpPresenter);
        bc.b_2 selectedAccount = new h_2(subscribedSource, accountSelector, 0);
        bc.g_2 mainScheduler = cc.a_2.a;
        // A null main scheduler throws here before anything is subscribed.
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Results arrive on the main scheduler and go to the presenter consumers with index 0 and
        // 1. The resulting subscription is added to the account container.
        accountDisposables.b(selectedAccount.b(mainScheduler).a(new PresenterConsumer(otpPresenter, 0))
                .c(new com.google.gson.internal.b_2(14), new PresenterConsumer(otpPresenter, 1), hc.a_2.b, hc.a_2.c));
        TextView subTitle = findViewById(R.id.otp_card_subtitle);
        subTitle.setText(preferences.x("subtitle_otp_factor_i18n"));
        View upHomeButton = findViewById(R.id.upHomeButton);
        upHomeButton.setOnClickListener(new com.selrelix.didm_auth.push_auth.alert.a_2(5, this));
        getOnBackPressedDispatcher().a(this, new h0_2(this, 1));
        // Passing the same value as flag and mask sets just those bits and keeps the other window
        // flags unchanged.
        getWindow().setFlags(8192, 8192);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause() {
        super.onPause();
        OtpPresenter otpPresenter = controller.presenter;
        // Runs on every pause. onResume later adds a fresh interval to the timerSubscription
        // container, so timers do not pile up across visits.
        otpPresenter.timerSubscription.s();
        otpPresenter.accountSubscription.s();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Ticks every second while the screen is visible
        OtpPresenter otpPresenter = controller.presenter;
        dc.a_2 timerDisposables = (dc.a_2) otpPresenter.timerSubscription.b;
        otpPresenter.schedulerProvider.getClass();
        bc.g_2 backgroundScheduler = pc.a_2.b;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        bc.g_2 timerScheduler = pc.a_2.a;
        hc.b_2.a(unit, "unit is null");
        hc.b_2.a(timerScheduler, "scheduler is null");
        // Initial delay and period are both Math.max(0, 1000) = 1000, so the first tick comes
        // after one period, not at once.
        e_2 interval = new e_2(Math.max(0L, 1000L), Math.max(0L, 1000L), timerScheduler);
        hc.b_2.a(backgroundScheduler, "scheduler is null");
        // Uses the same wrapper and background scheduler as the account chain in onCreate.
        bc.b_2 subscribedInterval = new h_2(interval, backgroundScheduler, 1);
        bc.g_2 mainScheduler = cc.a_2.a;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Each tick is handed on the main scheduler to the presenter consumer with index 2.
        bc.b_2 ticks = subscribedInterval.b(mainScheduler).a(new PresenterConsumer(otpPresenter, 2));
        hc.a_2.b_2 emptyConsumer = hc.a_2.c;
        // The subscription joins the timer container, so onPause reaches it through
        // timerSubscription.
        timerDisposables.b(ticks.c(emptyConsumer, hc.a_2.d, hc.a_2.b, emptyConsumer));
    }

}
