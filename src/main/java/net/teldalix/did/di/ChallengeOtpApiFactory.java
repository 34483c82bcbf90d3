/*
 * Static-only helper that builds a ChallengeOtpApi through AppModule.createChallengeOtp from an
 * AccountManager2 and TokensController the caller already holds.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Preconditions;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpApi;

public final class ChallengeOtpApiFactory {
  public static ChallengeOtpApi provideChallengeOtpApi(AppModule securityModule,
      AccountManager2 accountManager, TokensController tokensController) {
    ChallengeOtpApi api = securityModule.createChallengeOtp(accountManager, tokensController);
    // A null result throws NullPointerException here instead of being returned.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

}
