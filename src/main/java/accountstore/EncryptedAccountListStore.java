/*
 * Keeps accounts in one preference, "push_accounts", as encrypted serialized Account strings.
 * Per-account preferences sit beside it under keys made from a prefix and AccountIds.accountKey,
 * such as the pending-to-update flag. Reading decrypts with a caller-supplied secret and may run a
 * MigrationTask first; adding encrypts with that secret and appends. A change to one account
 * rewrites the whole preference: each entry from r() is serialized, encrypted and joined again.
 * Removal also clears the account's alias entry, OTP settings and its migration and pending flags,
 * and deletes its three key files through the cipher.
 */
package accountstore;

import android.content.Context;

import androidx.fragment.app.j_2;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;

import accountid.AccountIds;
import crypto.AccountCipher;
import crypto.DefaultAccountCipher;
import errors.SdkException;
import migration.MigrationTask;
import preferences.PreferencesStore;
import serialization.AccountSerializer;
import settings.StoreSettings;
import storage.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public final class EncryptedAccountListStore extends j_2 implements AccountListStore
{

    /**
     * The casts below require the store to be a PreferencesStore and the cipher to be a
     * DefaultAccountCipher.
     */
    public final KeyValueStore store;
    public final AccountCipher cipher;

    public EncryptedAccountListStore(Context context, KeyValueStore store, AccountCipher cipher, StoreSettings settings)
    {
        super(store, settings);
        this.store = store;
        this.cipher = cipher;
    }

    @Override
    public final List getAccounts()
    {
        return null;
    }

    @Override
    public final void removeAccount(Account account)
    {
        // Matches by account key, whereas the setters below match by organization name and
        // registration date.
        String accountKey = AccountIds.accountKey(account);
        ArrayList accounts = (ArrayList) r();
        int size = accounts.size();
        int index = 0;
        // null means nothing has been joined yet, so the first kept entry gets no leading '|';
        // removing B from A, B, C gives "enc(A)", then "enc(A)|enc(C)".
        String encodedAccounts = null;
        while (index < size)
        {
            Account storedAccount = (Account) accounts.get(index);
            index++;
            if (!accountKey.equals(AccountIds.accountKey(storedAccount)))
            {
                String serialized = AccountSerializer.serialize(storedAccount);
                String encrypted = ((DefaultAccountCipher) cipher).encrypt(serialized);
                if (encodedAccounts != null)
                {
                    encodedAccounts = encodedAccounts + "|" + encrypted;
                    continue;
                }
                encodedAccounts = encrypted;
            }
        }
        PreferencesStore preferences = (PreferencesStore) store;
        preferences.putString("push_accounts", encodedAccounts);
        // When no account remains, both "push_accounts" and "fingerprint_valid" are written as
        // null; loadAccounts checks whether "fingerprint_valid" exists to decide whether to run a
        // migration.
        if (encodedAccounts == null)
        {
            preferences.putString("fingerprint_valid", null);
        }
        // The alias entry is written as null and then removed; the following removals clear the
        // account's migration flag, pending flag and OTP settings stored under prefixed keys.
        String aliasKey = AccountIds.aliasKey(account);
        preferences.putString(aliasKey, null);
        preferences.remove(aliasKey);
        preferences.remove("Is-Migrated-".concat(accountKey));
        preferences.remove("Account-PendingToUpdate-".concat(accountKey));
        preferences.remove("ChallengeOtp-length-".concat(accountKey));
        preferences.remove("ChallengeOtp-timeStepType-".concat(accountKey));
        preferences.remove("ChallengeOtp-timeStepValue-".concat(accountKey));
        preferences.remove("ChallengeOtp-timeStepValue-".concat(accountKey));
        // Deletes the account's device private key file, device public key file and DID public key
        // file by name.
        DefaultAccountCipher defaultCipher = (DefaultAccountCipher) cipher;
        defaultCipher.deleteKeyFile(accountKey, "DevicePrivateKeyFileName");
        defaultCipher.deleteKeyFile(accountKey, "DevicePublicKeyFileName");
        defaultCipher.deleteKeyFile(accountKey, "DIDPublicKeyFileName");
    }

    @Override
    public final void setPendingToUpdate(Account account, boolean isPendingToUpdate)
    {
        ArrayList accounts = (ArrayList) r();
        int size = accounts.size();
        int index = 0;
        while (index < size)
        {
            Account storedAccount = (Account) accounts.get(index);
            index++;
            // Every stored account whose organization name and registration date match gets the
            // flag under its own key. Nothing is written when none match, and "push_accounts"
            // itself is left untouched.
            if (storedAccount.getOrganizationName().equals(account.getOrganizationName())
                    && storedAccount.getRegistrationDate() == account.getRegistrationDate())
            {
                String pendingKey = "Account-PendingToUpdate-".concat(AccountIds.accountKey(storedAccount));
                ((PreferencesStore) store).putBoolean(pendingKey, isPendingToUpdate);
            }
        }
    }

    @Override
    public final void setUsername2(Account account, String username)
    {
        ArrayList accounts = (ArrayList) r();
        int size = accounts.size();
        // Every entry is re-encrypted and joined, not just the matching one, because the list is a
        // single string; an empty list writes null.
        String encodedAccounts = null;
        int index = 0;
        while (index < size)
        {
            Account storedAccount = (Account) accounts.get(index);
            index++;
            if (storedAccount.getOrganizationName().equals(account.getOrganizationName())
                    && storedAccount.getRegistrationDate() == account.getRegistrationDate())
            {
                storedAccount.setUsername(username);
            }
            // Runs for matched and unmatched accounts alike, so the stored order is kept.
            String serialized = AccountSerializer.serialize(storedAccount);
            String encrypted = ((DefaultAccountCipher) cipher).encrypt(serialized);
            if (encodedAccounts != null)
            {
                encodedAccounts = encodedAccounts + "|" + encrypted;
                continue;
            }
            encodedAccounts = encrypted;
        }
        ((PreferencesStore) store).putString("push_accounts", encodedAccounts);
    }

    @Override
    public final void setFaceAuthActive(Account account, boolean isFaceAuthActive)
    {
        ArrayList accounts = (ArrayList) r();
        int size = accounts.size();
        // Same full rewrite as setUsername2, setting the face-auth flag on matching accounts.
        String encodedAccounts = null;
        int index = 0;
        while (index < size)
        {
            Account storedAccount = (Account) accounts.get(index);
            index++;
            if (storedAccount.getOrganizationName().equals(account.getOrganizationName())
                    && storedAccount.getRegistrationDate() == account.getRegistrationDate())
            {
                storedAccount.setActiveFaceAuth(isFaceAuthActive);
            }
            String serialized = AccountSerializer.serialize(storedAccount);
            String encrypted = ((DefaultAccountCipher) cipher).encrypt(serialized);
            if (encodedAccounts != null)
            {
                encodedAccounts = encodedAccounts + "|" + encrypted;
                continue;
            }
            encodedAccounts = encrypted;
        }
        ((PreferencesStore) store).putString("push_accounts", encodedAccounts);
    }

    @Override
    public final void setPushAlertActive(Account account, boolean isPushAlertActive)
    {
        ArrayList accounts = (ArrayList) r();
        int size = accounts.size();
        // Same full rewrite as setUsername2, setting the push-alert flag on matching accounts.
        String encodedAccounts = null;
        int index = 0;
        while (index < size)
        {
            Account storedAccount = (Account) accounts.get(index);
            index++;
            if (storedAccount.getOrganizationName().equals(account.getOrganizationName())
                    && storedAccount.getRegistrationDate() == account.getRegistrationDate())
            {
                storedAccount.setActivePushAlert(isPushAlertActive);
            }
            String serialized = AccountSerializer.serialize(storedAccount);
            String encrypted = ((DefaultAccountCipher) cipher).encrypt(serialized);
            if (encodedAccounts != null)
            {
                encodedAccounts = encodedAccounts + "|" + encrypted;
                continue;
            }
            encodedAccounts = encrypted;
        }
        ((PreferencesStore) store).putString("push_accounts", encodedAccounts);
    }

    @Override
    public final ArrayList h(String secret)
    {
        // Decrypts with the secret and keeps only accounts whose pending flag is true.
        return loadAccounts(secret, true);
    }

    @Override
    public final void i(Account account, String secret)
    {
        KeyValueStore store = this.store;
        try
        {
            // Existing entries are kept exactly as stored; only the new account is encrypted with
            // the caller's secret, then appended after a '|', or stored alone when the list is
            // empty.
            String stored = ((PreferencesStore) store).prefs.getString("push_accounts", null);
            String serialized = AccountSerializer.serialize(account);
            String encrypted = ((DefaultAccountCipher) cipher).encryptWithSecret(serialized, secret);
            String encodedAccounts = stored != null ? stored + "|" + encrypted : encrypted;
            ((PreferencesStore) store).putString("push_accounts", encodedAccounts);
            // A new account starts with its pending flag false, so h doesn't report it until
            // setPendingToUpdate sets the flag.
            String pendingKey = "Account-PendingToUpdate-".concat(AccountIds.accountKey(account));
            ((PreferencesStore) store).putBoolean(pendingKey, false);
            return;
        }
        catch (SdkException exception)
        {
            // The SdkException is logged and swallowed, so the caller gets no sign of the failure.
            AppLogger.log(EncryptedAccountListStore.class.getCanonicalName(), "SDKException", exception.getMessage(), 2);
            return;
        }
    }

    @Override
    public final ArrayList q(String secret)
    {
        // Decrypts with the secret and returns every entry that deserializes to an account.
        return loadAccounts(secret, false);
    }

    // Accounts are kept encrypted in one preference, separated by '|'
    public final ArrayList loadAccounts(String secret, boolean pendingOnly)
    {
        ArrayList accounts = new ArrayList<>();
        PreferencesStore preferences = (PreferencesStore) store;
        // If "fingerprint_valid" is absent, a MigrationTask over the same store and cipher is
        // executed before the list is read.
        boolean contains = preferences.prefs.contains("fingerprint_valid");
        if (!contains)
        {
            new MigrationTask(store, 0, cipher).execute();
        }
        String stored = preferences.prefs.getString("push_accounts", null);
        if (stored != null)
        {
            // split takes a regex, so '|' must be escaped; unescaped, it would be an alternation
            // of empty patterns and break the string at every character. "x|y" gives ["x", "y"].
            for (String encrypted : stored.split("\\|"))
            {
                String serialized;
                try
                {
                    serialized = ((DefaultAccountCipher) cipher).decryptWithSecret(encrypted, secret);
                }
                catch (Exception e)
                {
                    // A failed entry is logged and passed on as an empty string, so one bad entry
                    // doesn't stop the rest; it is added only if deserialize returns non-null.
                    AppLogger.log(EncryptedAccountListStore.class.getCanonicalName(), "SDKException",
                            e.getMessage(), 2);
                    serialized = "";
                }
                Account account = AccountSerializer.deserialize(serialized);
                if (account != null)
                {
                    if (!pendingOnly)
                    {
                        accounts.add(account);
                    }
                    else
                    {
                        String pendingKey = "Account-PendingToUpdate-".concat(AccountIds.accountKey(account));
                        // The flag defaults to false when the per-account key is absent.
                        if (preferences.prefs.getBoolean(pendingKey, false))
                        {
                            accounts.add(account);
                        }
                    }
                }
            }
        }
        return accounts;
    }
}
