/*
 * Reads and updates an account's persisted container, which is held as JSON in preferences under
 * the key that AccountIds.accountKey derives from the account. Each getter and setter starts with
 * findContainer and works on the parsed copy. Authentication-factor definitions are read and
 * replaced through the AuthFactors helpers. A mutator must finish with saveContainer, or its
 * change stays in memory only. Getters that guard against an absent container return null, or an
 * empty string for the URL.
 */
package accountstore;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.common.registration.payload.response.Definition;
import com.selrelix.didm_auth.common.registration.payload.response.SeedHashModel;
import com.selrelix.didm_auth.common.registration.payload.response.TimeStep;
import com.selrelix.didm_auth.remote.model.DIDChallengeOTPSettings;

import accountid.AccountIds;
import keys.AccountKeys;
import app.sdk.auth.DetectIdClient;
import preferences.BiometricKeyRemover;
import preferences.PreferencesStore;
import storage.PreferenceStore;
import token.TokenAccount;

public final class AccountKeyStore extends AuthFactors implements AccountKeyRepository
{

    /**
     * Must be both a PreferencesStore, read through its prefs, and a BiometricKeyRemover, written
     * through saveValue; the casts below throw ClassCastException otherwise.
     */
    public final PreferenceStore store;

    public AccountKeyStore(PreferenceStore preferenceStore)
    {
        store = preferenceStore;
    }

    @Override
    public final AccountKeys getPublicServerKey(Account account)
    {
        AccountContainer findAccountContainer = findContainer(account);
        if (findAccountContainer != null)
        {
            return findAccountContainer.getPublicServerKey2048();
        }
        return null;
    }

    @Override
    public final TokenAccount getSeedHash2(Account account)
    {
        // Builds a TokenAccount from the seed hash of factor type 4, in the order authentication
        // type, time step size, size, serial, seed, client name.
        SeedHashModel seedHash = findAuthFactor(findContainer(account), 4).getDefinition().getSeedHash();
        return new TokenAccount(seedHash.getAuthenticationType(), seedHash.getTimeStepSize(), seedHash.getSize(), seedHash.getSerial(), seedHash.getSeed(), seedHash.getClientName());
    }

    @Override
    public final DetectIdClient getOtpSettings(Account account)
    {
        Definition definition = findAuthFactor(findContainer(account), 3).getDefinition();
        // OTP length and time-step value are turned into strings, and the step type is passed
        // through as is; a definition with length 6 and step value 30 yields "6" and "30".
        return new DetectIdClient(String.valueOf(definition.getOtpLength()), definition.getTimeStep().getType(), String.valueOf(definition.getTimeStep().getValue()));
    }

    @Override
    public final void setOtpSettings(DIDChallengeOTPSettings dIDChallengeOTPSettings, Account account)
    {
        AccountContainer findContainer = findContainer(account);
        // Integer.parseInt throws NumberFormatException on a non-numeric length or step value;
        // that happens before saveContainer, so nothing is stored in that case.
        updateAuthFactor(findContainer, 3, new Definition(new TimeStep(Integer.parseInt(dIDChallengeOTPSettings.getTimeStepValue()), dIDChallengeOTPSettings.getTimeStepType()), Integer.parseInt(dIDChallengeOTPSettings.getOtpLength())));
        saveContainer(findContainer);
    }

    @Override
    public final void setTimeStepSize2(int timeStepSize, Account account)
    {
        AccountContainer findContainer = findContainer(account);
        // The seed hash is edited inside the parsed definition, and that same object is written
        // back through updateAuthFactor before the save.
        Definition definition = findAuthFactor(findContainer, 4).getDefinition();
        definition.getSeedHash().setTimeStepSize(timeStepSize);
        updateAuthFactor(findContainer, 4, definition);
        saveContainer(findContainer);
    }

    @Override
    public final boolean hasAccount(Account account)
    {
        // True when findContainer returns a non-null container for the account key.
        return findContainer(account) != null;
    }

    @Override
    public final String getAccountUrl(Account account)
    {
        AccountContainer findAccountContainer = findContainer(account);
        if (findAccountContainer != null)
        {
            return findAccountContainer.getAccountURL();
        }
        return "";
    }

    @Override
    public final boolean isOnlineServicesDisabled(Account account)
    {
        return findContainer(account).isOnlineAccountServicesDisable();
    }

    @Override
    public final AccountKeys getSdkPairKey(Account account)
    {
        // Any exception during lookup or parsing is logged and becomes null, so callers see the
        // same result as for a missing account.
        try
        {
            AccountContainer findAccountContainer = findContainer(account);
            if (findAccountContainer != null)
            {
                return findAccountContainer.getSdkPairKey2048();
            }
            return null;
        }
        catch (Exception e)
        {
            AppLogger.log(AccountKeyStore.class.getCanonicalName(), "getSDKRSAKeyPair2048", e.getMessage(), 2);
            return null;
        }
    }

    /**
     * Sets the flag that ContainerAccountListStore.getAccounts checks when it reports accounts,
     * then persists the container.
     */
    public final void setPendingMigrateRsaKey(Account account, boolean pending)
    {
        AccountContainer findContainer = findContainer(account);
        findContainer.setPendingToMigrateRSAKey(pending);
        saveContainer(findContainer);
    }

    /**
     * Stores the container under the key derived from the container's own account, so it replaces
     * the entry that findContainer reads for that account.
     */
    @Override
    public final void saveContainer(AccountContainer accountContainer)
    {
        ((BiometricKeyRemover) store).saveValue(accountContainer, AccountIds.accountKey(accountContainer.getAccount()));
    }

    public final AccountContainer findContainer(Account account)
    {
        Class<AccountContainer> cls = AccountContainer.class;
        String accountKey = AccountIds.accountKey(account);
        // getString returns null when the key is absent; the callers' null checks test whatever
        // fromJson makes of that value.
        return (AccountContainer) AppLogger.fromJson(cls, ((PreferencesStore) store).prefs.getString(accountKey, null));
    }

    /**
     * Replaces the SDK key pair and persists it, so getSdkPairKey returns the new pair afterwards.
     */
    public final void setSdkPairKey(AccountKeys accountKeys, Account account)
    {
        AccountContainer findContainer = findContainer(account);
        findContainer.setSdkPairKey2048(accountKeys);
        saveContainer(findContainer);
    }
}
