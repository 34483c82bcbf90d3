/*
 * Implements the OTP authentication contract on top of the tokens controller and the shared
 * persistence. Token lookups turn an Account into AccountParameters, then ask the controller for
 * the token, its current value or a percentage derived from its time step. View settings are
 * written to persistence under the same keys that TokenViewProperties reads back with its own
 * defaults. The deprecated lifetime update works differently: it assembles a fresh OTPApi from the
 * crypto service's encryptors and signer, a remote data repository and a TokenLifetimeCallback,
 * then hands it the account.
 */
package net.teldalix.did.otp_auth;

import android.content.Context;

import com.privelio.did.sdk.data.OtpDataRepositoryImp;
import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.api.OtpDataRepositoryRemote;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.RsaSigner;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.tokens.otp.OTPApi;
import com.privelio.did.sdk.tokens.otp.boundaries.DataBoundary;
import com.privelio.did.sdk.tokens.tokens.api.Token;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;
import com.privelio.did.sdk.tokens.totp.TotpController;

import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.api.TokenLifetimeCallback;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.otp_auth.totp.TokenView;

/**
 * Default implementation of {@link OTPAuthenticationAPI}.
 */
public class OtpAuthenticationImpl implements OTPAuthenticationAPI {

    /**
     * The crypto service, device recognition and challenge settings are read only by the
     * deprecated lifetime update, while context serves view creation and persistence serves the
     * view settings.
     */
    private CryptoService cryptoProvider;
    private Context context;
    private TokensController tokensController;
    private AccountManager2 accountMapper;
    private final DeviceRecognition deviceRecognition;
    private Persistence persistence;
    private ChallengeSettingsSource tokenConfig;

    public OtpAuthenticationImpl(Context context,
                                 AccountManager2 accountMapper,
                                 Persistence persistence,
                                 TokensController tokensController,
                                 CryptoService cryptoProvider,
                                 DeviceRecognition deviceRecognition,
                                 ChallengeSettingsSource tokenConfig) {
        this.context = context;
        this.accountMapper = accountMapper;
        this.persistence = persistence;
        this.tokensController = tokensController;
        this.cryptoProvider = cryptoProvider;
        this.deviceRecognition = deviceRecognition;
        this.tokenConfig = tokenConfig;
    }

    /**
     * Builds the controller lookup key from the account key, the mapper's account URL, the
     * organization name and the registration date; the deprecated update uses the mapper's own
     * buildAccountParameters instead.
     */
    private AccountParameters toAccountParameters(Account account) {
        return new AccountParameters(
                AccountManagerImpl.accountKey(account),
                accountMapper.getAccountUrl(account),
                account.organizationName,
                account.registrationDate);
    }

    /**
     * A null height removes the stored key instead of storing null, so TokenViewProperties falls
     * back to its default of 50.
     */
    private void persistHeight(TokenViewProperties tokenViewProperties) {
        if(tokenViewProperties.PROGRESS_BAR_HEIGHT != null) {
            persistence.put("customHeightProgressBar", tokenViewProperties.PROGRESS_BAR_HEIGHT.intValue());
        } else {
            persistence.remove("customHeightProgressBar");
        }
    }

    /**
     * Follows the same pattern as the height: null clears the key, so the reader's default of
     * false applies.
     */
    private void persistRoundCorners(TokenViewProperties tokenViewProperties) {
        if(tokenViewProperties.PROGRESS_BAR_ROUND_CORNERS != null) {
            persistence.put("cornerRoundProgressBar", tokenViewProperties.PROGRESS_BAR_ROUND_CORNERS.booleanValue());
        } else {
            persistence.remove("cornerRoundProgressBar");
        }
    }

    @Override
    public int getTokenTimeStepValue(Account account) {
        AccountParameters ac = toAccountParameters(account);
        Token mToken = this.tokensController.getTokenByAccount(ac);

        // A missing token or a non-positive step yields 0. For example, a step of 30 becomes 30000
        // after the conversion, and an interval time of 12000 then gives 12000 * 100 / 30000 = 40;
        // integer division drops any fraction.
        if (mToken != null && mToken.getTimeStepSize() > 0) {
            // time step is converted to milliseconds before computing the elapsed percentage
            mToken.setTimeStepSize(mToken.getTimeStepSize() * 1000);
            // The conversion goes through the setter of the Token object the controller returned,
            // so the size read here and on the next line is the multiplied one.
            int intervalTime = (int) new TotpController().getCurrentIntervalTime(mToken.getTimeStepSize());
            long mTimeStepValue = intervalTime * 100 / mToken.getTimeStepSize();
            return (int) mTimeStepValue;
        } else {
            return 0;
        }
    }


    @Override
    public String getTokenValue(Account account) {
        AccountParameters accountParameters = toAccountParameters(account);
        // The value comes straight from the controller for the parameters built from the account.
        return this.tokensController.getTokenValueByAccount(accountParameters);
    }

    @Override
    public TokenView getTokenView(Account account) {
        // A new view is created on each call from the stored context, the account and the account
        // mapper.
        return new TokenView(context, account, accountMapper);
    }

    @Override
    public void setTokenViewProperties(TokenViewProperties tokenViewProperties) {

        // The three colors are stored as given, while height and round corners go through helpers
        // that clear their keys when the value is null.
        persistence.put("customColorText", tokenViewProperties.FONT_COLOR);
        persistence.put("customColorProgressBar", tokenViewProperties.PROGRESS_BAR_COLOR);
        persistence.put("customColorBackgroundProgressBar", tokenViewProperties.PROGRES_BAR_BACKGROUND_COLOR);
        persistHeight(tokenViewProperties);
        persistRoundCorners(tokenViewProperties);
    }

    @Override
    @Deprecated
    public void updateTokenLifetime(Account account) {
        // Every collaborator below is fetched or built anew on each call; nothing is kept between
        // calls.
        SymmetricalEncryptor encryptor = cryptoProvider.getSymmetricalEncryptor();
        AsymmetricalEncryptor asymmetricalEncryptor = cryptoProvider.getAsymmetricalEncryptor();
        RsaKeysManager rsaKeysManager = cryptoProvider.getRsaKeysManager();
        RsaSigner signer = cryptoProvider.getRsaSigner();
        // The data repository wraps a newly created remote source.
        OtpDataRepositoryImp otpDataRepositoryImp = OtpDataRepositoryImp.createOtpDataRepositoryImp(new OtpDataRepositoryRemote());
        AccountParameters accountParameters = accountMapper.buildAccountParameters(account);
        // Besides the account parameters, the callback receives the controller, both encryptors,
        // the keys manager, device recognition and the challenge settings.
        TokenLifetimeCallback tokenLifetimeCallback = TokenLifetimeCallback.create(
                accountParameters,
                tokensController,
                encryptor,
                asymmetricalEncryptor,
                rsaKeysManager,
                deviceRecognition,
                tokenConfig
        );
        OTPApi otpApi = OTPApi.createInstance(new DataBoundary(
                tokenLifetimeCallback,
                otpDataRepositoryImp,
                encryptor,
                asymmetricalEncryptor,
                signer,
                rsaKeysManager,
                deviceRecognition));
        // Starts the lifetime update for the account through the OTPApi assembled above; this
        // method itself returns nothing.
        otpApi.updateTokenLifetime(accountParameters);
    }
}
