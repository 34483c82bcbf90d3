/*
 * Loads the selected account from the DetectID SDK on a background scheduler and, while started,
 * checks on each timer tick whether the account's token text has changed, asking the presenter to
 * redraw when it has. loadAccount emits the SDK object, picks and normalizes the account, stores
 * it with its token, and delivers it to the presenter on the main thread. start subscribes a timer
 * whose ticks compare the stored token with a freshly read one. Both subscriptions are kept in
 * holders that stop clears, and setPresenter must be called before either subscription emits.
 */
package net.teldalix.authenticator.otp;

import android.content.Context;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.tokens.tokens.api.Token;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import app.util.Logger;
import com.google.common.base.Preconditions;
import app.util.push.AccountUtils;

import java.util.List;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.otp_auth.TokenViewProperties;
import net.teldalix.did.otp_auth.totp.TotpClock;

public class OTPModelImpl implements OTPModel {

    /**
     * Turns a seed, time step and length into token text; here it is used only to compare the old
     * and new tokens.
     */
    private final TotpClock totpController;
    private final Context context;
    private final DetectID detectId;
    private final OTPTimerProvider timerProvider;
    private final OTPSchedulerProvider schedulerProvider;
    private final Logger logger;

    /**
     * Written by selectAccount on a background thread and read on the main thread when a tick is
     * handled, so both paths take this object's lock.
     */
    private Token currentToken;
    private Account currentAccount;
    private OTPPresenter presenter;

    /**
     * Holds the account-load subscription; refreshHolder below holds the timer subscription.
     */
    private OTPSubjectHolder tokenHolder;
    private OTPSubjectHolder refreshHolder;

    public OTPModelImpl(Context context, DetectID detectId, TotpClock totpController, OTPTimerProvider timerProvider, OTPSchedulerProvider schedulerProvider,
                        OtpHolderProvider otpHolderProvider, Logger logger) {
        this.context = context;
        this.detectId = detectId;
        this.totpController = totpController;
        this.timerProvider = timerProvider;

        tokenHolder = otpHolderProvider.provideTokenHolder();
        refreshHolder = otpHolderProvider.provideRefreshHolder();

        this.schedulerProvider = schedulerProvider;
        this.logger = logger;
    }

    private Account selectAccount(DetectID detectId, int position) {
        List<Account> accounts = detectId.getAccounts();
        // Throws IndexOutOfBoundsException for a position outside the list, for example -1, or 2
        // with two accounts; loadAccount's subscriber logs it and no account is delivered.
        Preconditions.checkElementIndex(position, accounts.size());

        Account account = accounts.get(position);
        AccountUtils.normalizeAccount(account);
        detectId.updateGlobalConfig(account);

        // currentToken and currentAccount are set together here; currentToken is later refreshed by the timer.
        Token token = detectId.getTokenByAccount(account);
        synchronized (this) {
            currentToken = token;
            currentAccount = account;
        }

        return account;
    }

    private void logError(Throwable error) {
        // Logs the throwable's message under this class name with the label getAccount, whichever
        // step failed.
        logger.log(OTPModelImpl.class.getCanonicalName(), "getAccount", error.getMessage(), LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
    }

    private boolean isDifferent(String firstToken, String newToken) {
        return !firstToken.equals(newToken);
    }


    /**
     * Shares the lock with selectAccount, so a tick never pairs a newly selected account with the
     * previous token.
     */
    private synchronized void notifyIfTokenChanged() {
        // Ticks before the first successful load do nothing.
        if (currentToken != null) {
            Token updatedToken = detectId.getTokenByAccount(currentAccount);
            // Both texts come from the same generateToken call, using old and new seed, step size
            // and length. Any difference reloads the view with the current account.
            String previousTokenText = totpController.generateToken(currentToken.getSeed(), currentToken.getTimeStepSize(), currentToken.getSize());
            String refreshedTokenText = totpController.generateToken(updatedToken.getSeed(), updatedToken.getTimeStepSize(), updatedToken.getSize());
            if (isDifferent(previousTokenText, refreshedTokenText)) {
                presenter.onAccountLoaded(currentAccount);
            }

            // Keeps the latest token so later ticks compare against it; ticks before a load skip it.
            currentToken = updatedToken;
        }
    }

    @Override
    public void loadAccount(int position) {
        // observeDetectId emits the SDK object once on the provided scheduler, so the account
        // lookup runs off the main thread. The result reaches the presenter on the main thread,
        // and any error, including a bad position, goes to logError instead of the default
        // handler.
        tokenHolder.getSubject().add(timerProvider.observeDetectId(detectId, schedulerProvider.provideScheduler())
                .map((Function<DetectID, Account>) detectID -> selectAccount(detectID, position))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(account -> presenter.onAccountLoaded(account))
                .subscribe(account -> {
                }, this::logError));
    }

    @Override
    public void setTokenViewStyle(String fontColor, String progressBarColor, String progressBarBackgroundColor, Integer progressBarHeight, Boolean progressBarRoundCorner) {
        // Each call builds a new property set from the given values and hands it to the SDK's OTP
        // API.
        TokenViewProperties tokenViewProperties = new TokenViewProperties(context);

        tokenViewProperties.FONT_COLOR = fontColor;
        tokenViewProperties.PROGRESS_BAR_COLOR = progressBarColor;
        tokenViewProperties.PROGRES_BAR_BACKGROUND_COLOR = progressBarBackgroundColor;
        tokenViewProperties.PROGRESS_BAR_HEIGHT = progressBarHeight;
        tokenViewProperties.PROGRESS_BAR_ROUND_CORNERS = progressBarRoundCorner;

        detectId.OTP_API.setTokenViewProperties(tokenViewProperties);
    }

    @Override
    public void setPresenter(OTPPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void start() {
        // Each call adds another timer subscription to the holder; ticks are handled on the main
        // thread until stop clears the holder.
        refreshHolder.getSubject().add(timerProvider.createTimer(schedulerProvider.provideScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> notifyIfTokenChanged())
                .subscribe());
    }

    @Override
    public void stop() {
        // CompositeDisposable.clear disposes the subscriptions but leaves each container usable,
        // so a later start or loadAccount can add new ones.
        refreshHolder.dispose();
        tokenHolder.dispose();
    }
}
