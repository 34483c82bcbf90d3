/*
 * Declares per-account lookups and updates: the server and SDK key pairs, the seed hash and OTP
 * settings held in an account's authentication factors, its URL and online-services flag, and
 * persisting a whole container.
 */
package accountstore;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.remote.model.DIDChallengeOTPSettings;

import keys.AccountKeys;
import app.sdk.auth.DetectIdClient;
import token.TokenAccount;

public interface AccountKeyRepository
{
    AccountKeys getPublicServerKey(Account account);
    TokenAccount getSeedHash2(Account account);
    DetectIdClient getOtpSettings(Account account);
    void setOtpSettings(DIDChallengeOTPSettings didChallengeOTPSettings, Account account);
    void setTimeStepSize2(int timeStepSize, Account account);
    boolean hasAccount(Account account);
    String getAccountUrl(Account account);
    boolean isOnlineServicesDisabled(Account account);
    AccountKeys getSdkPairKey(Account account);
    /**
     * Writes the given container back; the setters in AccountKeyStore finish with this so their
     * edits survive.
     */
    void saveContainer(AccountContainer accountContainer);
}
