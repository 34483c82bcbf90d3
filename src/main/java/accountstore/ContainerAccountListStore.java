/*
 * Keeps the account list as two kinds of preference entries. A list stored under "names_accounts"
 * holds the per-account keys from AccountIds.accountKey, and each account's container is stored as
 * JSON under its own key. Listing walks the names list and parses each container. An update parses
 * one container, changes it and saves it again. i appends a key to the names list, and
 * removeAccount deletes both the container and its key. The store passed in must be both a
 * PreferencesStore and a BiometricKeyRemover for the casts to succeed.
 */
package accountstore;

import androidx.fragment.app.j_2;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;

import accountid.AccountIds;
import preferences.BiometricKeyRemover;
import preferences.PreferencesStore;
import settings.StoreSettings;
import storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public final class ContainerAccountListStore extends j_2 implements AccountListStore
{

    public final PreferenceStore store;

    public ContainerAccountListStore(PreferenceStore store, StoreSettings settings)
    {
        super(store, settings);
        this.store = store;
    }

    /**
     * Returns the Account of each listed container that parses to non-null; with pendingOnly true,
     * only containers flagged pending to update are kept. For names [a, b, c] where only b is
     * pending, true gives [b's account] and false gives all three.
     */
    public final ArrayList loadAccounts(boolean pendingOnly)
    {
        ArrayList names = loadAccountNames();
        ArrayList accounts = new ArrayList<>();
        int size = names.size();
        int index = 0;
        while (index < size)
        {
            String name = (String) names.get(index);
            index++;
            Class<AccountContainer> cls = AccountContainer.class;
            AccountContainer container = (AccountContainer) AppLogger.fromJson(cls,
                    ((PreferencesStore) this.store).prefs.getString(name, null));
            if (container != null)
            {
                if (pendingOnly)
                {
                    if (container.isPendingToUpdate())
                    {
                        accounts.add(container.getAccount());
                    }
                    // continue skips the unconditional add below, so a pending container isn't
                    // added twice.
                    continue;
                }
                accounts.add(container.getAccount());
            }
        }
        return accounts;
    }

    // Accounts whose RSA keys are missing or still have to be migrated
    @Override
    public final List getAccounts()
    {
        ArrayList accounts = new ArrayList<>();
        ArrayList names = loadAccountNames();
        int size = names.size();
        int index = 0;
        while (index < size)
        {
            String name = (String) names.get(index);
            index++;
            Class<AccountContainer> cls = AccountContainer.class;
            AccountContainer container = (AccountContainer) AppLogger.fromJson(cls,
                    ((PreferencesStore) this.store).prefs.getString(name, null));
            // A container with both keys present is still listed when its migration flag is set;
            // only containers with both keys and no flag are left out.
            if (container != null && (container.getPublicServerKey2048() == null
                    || container.getSdkPairKey2048() == null || container.isPendingToMigrateRSAKey()))
            {
                accounts.add(container.getAccount());
            }
        }
        return accounts;
    }

    @Override
    public final void removeAccount(Account account)
    {
        // The container entry is removed first, then the names list is rewritten without the key;
        // every copy of the key is dropped, so duplicates appended by i disappear as well.
        String accountKey = AccountIds.accountKey(account);
        ((PreferencesStore) store).remove(accountKey);
        ArrayList remaining = new ArrayList<>();
        ArrayList names = loadAccountNames();
        int size = names.size();
        int index = 0;
        while (index < size)
        {
            String name = (String) names.get(index);
            index++;
            if (!name.equals(accountKey))
            {
                remaining.add(name);
            }
        }
        ((BiometricKeyRemover) store).saveValue(remaining, "names_accounts");
    }

    @Override
    public final void setPendingToUpdate(Account account, boolean isPendingToUpdate)
    {
        Class<AccountContainer> cls = AccountContainer.class;
        String accountKey = AccountIds.accountKey(account);
        AccountContainer container = (AccountContainer) AppLogger.fromJson(cls,
                ((PreferencesStore) store).prefs.getString(accountKey, null));
        // When no container is stored for the account, nothing is written, so this never creates
        // an entry.
        if (container != null)
        {
            container.setPendingToUpdate(isPendingToUpdate);
            String containerKey = AccountIds.accountKey(account);
            ((BiometricKeyRemover) store).saveValue(container, containerKey);
        }
    }

    @Override
    public final void setUsername2(Account account, String username)
    {
        Class<AccountContainer> cls = AccountContainer.class;
        String accountKey = AccountIds.accountKey(account);
        AccountContainer container = (AccountContainer) AppLogger.fromJson(cls,
                ((PreferencesStore) store).prefs.getString(accountKey, null));
        if (container != null)
        {
            // The change is made on the container's own Account and persisted; the Account
            // argument only serves to derive the key.
            container.getAccount().setUsername(username);
            String containerKey = AccountIds.accountKey(account);
            ((BiometricKeyRemover) store).saveValue(container, containerKey);
        }
    }

    @Override
    public final void setFaceAuthActive(Account account, boolean isFaceAuthActive)
    {
        Class<AccountContainer> cls = AccountContainer.class;
        String accountKey = AccountIds.accountKey(account);
        AccountContainer container = (AccountContainer) AppLogger.fromJson(cls,
                ((PreferencesStore) store).prefs.getString(accountKey, null));
        if (container != null)
        {
            // Same read-modify-write as setUsername2, here for the face-auth flag.
            container.getAccount().setActiveFaceAuth(isFaceAuthActive);
            String containerKey = AccountIds.accountKey(account);
            ((BiometricKeyRemover) store).saveValue(container, containerKey);
        }
    }

    @Override
    public final void setPushAlertActive(Account account, boolean isPushAlertActive)
    {
        Class<AccountContainer> cls = AccountContainer.class;
        String accountKey = AccountIds.accountKey(account);
        AccountContainer container = (AccountContainer) AppLogger.fromJson(cls,
                ((PreferencesStore) store).prefs.getString(accountKey, null));
        if (container != null)
        {
            // Same read-modify-write as setUsername2, here for the push-alert flag.
            container.getAccount().setActivePushAlert(isPushAlertActive);
            String containerKey = AccountIds.accountKey(account);
            ((BiometricKeyRemover) store).saveValue(container, containerKey);
        }
    }

    @Override
    public final ArrayList h(String secret)
    {
        // Returns only the accounts whose containers are flagged pending to update.
        return loadAccounts(true);
    }

    @Override
    public final void i(Account account, String secret)
    {
        // Appends the key without checking for an existing entry, so adding the same account twice
        // makes loadAccounts return it twice.
        ArrayList names = loadAccountNames();
        names.add(AccountIds.accountKey(account));
        ((BiometricKeyRemover) store).saveValue(names, "names_accounts");
    }

    @Override
    public final ArrayList q(String secret)
    {
        // Returns every listed account whose container is present.
        return loadAccounts(false);
    }

    public final ArrayList loadAccountNames()
    {
        // Reads the same "names_accounts" entry that removeAccount and i rewrite.
        return AppLogger.parseList(((PreferencesStore) store).prefs.getString("names_accounts", null));
    }
}
