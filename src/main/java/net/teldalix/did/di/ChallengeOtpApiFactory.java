package net.teldalix.did.di;

import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import f.d.b_2;
import f.d.d_2;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpApi;

/**
 * Builds ChallengeOtpApi through AppModule.createChallengeOtp from the account manager and tokens
 * controller passed in.
 */
public final class ChallengeOtpApiFactory implements b_2<ChallengeOtpApi> {
  public static ChallengeOtpApi provideChallengeOtpApi(AppModule securityModule,
      AccountManager2 accountManager, TokensController tokensController) {
    ChallengeOtpApi api = securityModule.createChallengeOtp(accountManager, tokensController);
    d_2.a(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

}
