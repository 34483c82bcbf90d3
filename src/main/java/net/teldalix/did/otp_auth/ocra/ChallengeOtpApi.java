/*
 * Declares the contract for turning an account and a challenge question into an OtpToken.
 */
package net.teldalix.did.otp_auth.ocra;

import com.privelio.did.sdk.tokens.challenge.otp.api.OnClientArgumentsErrors;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnServerParametersErrors;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import net.teldalix.did.common.account.Account;

public interface ChallengeOtpApi {
    /**
     * Both error callbacks are passed on to the tokens controller, and the shown implementation
     * throws IllegalArgumentException for an account whose token lacks a seed.
     */
    OtpToken getChallengeQuestionOtp(
            Account account,
            String challengeQuestion,
            OnServerParametersErrors onServerParametersErrors,
            OnClientArgumentsErrors onClientArgumentsErrors) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException;
}
