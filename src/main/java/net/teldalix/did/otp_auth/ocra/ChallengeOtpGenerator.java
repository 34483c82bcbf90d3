/*
 * Answers a challenge question with an OTP for an account. The account is first mapped to
 * parameters, and its token is fetched from the tokens controller; that token must carry a seed.
 * The question, the current date, the account key and the seed then go to the controller's
 * alphanumeric challenge generator. The response is wrapped through OtpToken.Builder, which
 * rejects non-digit responses and turns an empty one into OtpToken.EMPTY.
 */
package net.teldalix.did.otp_auth.ocra;

import android.content.Context;
import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.challenge.otp.api.ChallengeOtpParameters;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnClientArgumentsErrors;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnServerParametersErrors;
import com.privelio.did.sdk.tokens.tokens.api.Token;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;
import com.privelio.did.sdk.tokens.tokens.api.TokensFactory;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.locator.AppComponentProvider;

/**
 *  Challenge Otp generator
 */
public class ChallengeOtpGenerator implements ChallengeOtpApi {

    private TokensController tokensController;
    private final Context context;
    private AccountManager2 accountMapper;

    /**
     * The controller passed in is kept only until initTokens runs, which replaces it with a new
     * instance from TokensFactory.
     */
    public ChallengeOtpGenerator(
            Context context,
            AccountManager2 accountMapper,
            TokensController tokensController) {
        this.context = context;
        this.accountMapper = accountMapper;
        this.tokensController = tokensController;
        initTokens();
    }

    private OtpToken generateOtp(
            Account account,
            String challengeQuestion,
            OnServerParametersErrors onServerParametersErrors,
            OnClientArgumentsErrors onClientArgumentsErrors) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        AccountParameters accountParameters = accountMapper.buildAccountParameters(account);
        Token originToken = tokensController.getTokenByAccount(accountParameters);
        // A null token, or one with an empty seed, stops here with IllegalArgumentException before
        // any OTP work begins.
        if (!hasSeed(originToken)) {
            throw new IllegalArgumentException("Invalid account");
        }
        // The current time becomes part of the challenge parameters, alongside the question, the
        // account key and the seed.
        Date currentDate = new Date();
        String accountKey = AccountManagerImpl.accountKey(account);
        ChallengeOtpParameters challengeParameters = new ChallengeOtpParameters(
                challengeQuestion,
                currentDate,
                accountKey,
                originToken.getSeed()
        );
        // Both error callbacks are handed to the controller exactly as received.
        String response = tokensController.generateOtpTokenFromAlphaNumericChallengeQuestion(
                challengeParameters, onServerParametersErrors, onClientArgumentsErrors);
        // The Builder throws IllegalArgumentException for a response containing non-digit
        // characters and returns the shared EMPTY for a null or empty one.
        return new OtpToken.Builder(response).build();
    }

    /**
     * Builds the controller from the app component's persistence, its device recognition and the
     * device info provider's symmetrical encryptor, looking the component up three times from the
     * stored context.
     */
    private void initTokens() {
        Persistence persistence = AppComponentProvider.provideAppComponent(this.context).persistence();
        DeviceRecognition deviceRecognition = AppComponentProvider.provideAppComponent(this.context).deviceRecognition();
        tokensController = TokensFactory.getNewTokensInstance(
                persistence,
                AppComponentProvider.provideAppComponent(this.context).deviceInfoProvider().getSymmetricalEncryptor(),
                deviceRecognition);
    }

    /**
     * TextUtils.isEmpty treats both a null seed and an empty seed as missing.
     */
    private boolean hasSeed(Token token) {
        return token != null && !TextUtils.isEmpty(token.getSeed());
    }

    @Override
    public OtpToken getChallengeQuestionOtp(
            Account account,
            String challengeQuestion,
            OnServerParametersErrors onServerParametersErrors,
            OnClientArgumentsErrors onClientArgumentsErrors) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        return generateOtp(account, challengeQuestion, onServerParametersErrors, onClientArgumentsErrors);
    }
}
