/*
 * Declares how a one-time code is computed for an account from a challenge question.
 */
package com.selrelix.didm_auth.otp_auth.ocra;

import com.selrelix.didm_auth.common.account.entities.Account;

import e5.OtpOptions;
import e5.OtpParams;

public interface ChallengeOtpApi {
    OtpToken getChallengeQuestionOtp(Account account, String questionOtp, OtpParams params, OtpOptions otpOptions);
}
