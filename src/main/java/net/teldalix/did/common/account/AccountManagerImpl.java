/*
 * Keeps every account as one encrypted JSON record inside a single string stored under
 * "push_accounts", with records separated by "|". Adding an account appends one encrypted record.
 * Each edit (username, push alert, face flag, removal) reads all records back through getAccounts,
 * changes the one matching organization name and registration date, re-encrypts every record and
 * overwrites the whole string. Reads decrypt with the device fingerprint key, can skip records
 * that fail, and may first run a fingerprint validity check. URLs, tokens and keys live under
 * separate keys built from organization name and date.
 */
package net.teldalix.did.common.account;

import android.content.Context;
import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import net.teldalix.did.client.FingerprintAccountChecker;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.exception.NullArgumentException;
import net.teldalix.did.crypto.CryptoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a AccountManager for accounts
 */

public class AccountManagerImpl extends AccountManagerBase implements AccountManager2 {
    public AccountManagerImpl(Context context, CryptoService cipher, TokensController tokens, Persistence storage, DeviceRecognition deviceRecognition, BroadcastRegistry eventSender) {
        super(context, cipher, tokens, storage, deviceRecognition, eventSender);
    }

    /**
     * Appends the account encrypted with the current device fingerprint key. With isUpdate true it
     * also stores true under the account's updated tag key, e.g. "Org-1700-updatedAccountTag".
     */
    public void registerAccount(Account account, boolean isUpdate) {
        String accountKeyTmp = deviceRecognition.getDeviceFingerprintKey();
        appendAccount(account, accountKeyTmp);
        if (isUpdate) {
            String updatedAccountKey = updatedTagKey(account);
            storage.put(updatedAccountKey, true);
        }
    }

    /**
     * Overwrites the whole record string; the edit methods pass null here when no account is left.
     */
    private void savePushAccounts(String data) {
        storage.put("push_accounts", data);
    }

    /**
     * Generates the account key.
     * The key is used to store and recover the account data from the memory.
     *
     * @param accountParameters the account parameters
     * @return a string containing the account key
     */
    public static String accountKey(AccountParameters accountParameters) {
        // For organization "Org" and date 1700 this gives "Org-1700", the same shape as
        // accountKey(Account), so both overloads name the same account.
        return String.format("%s-%s", accountParameters.getOrganizationName(), accountParameters.getRegistrationDate());
    }

    private String decryptAccount(String secretKey, String data) {
        try {
            // Any failure becomes an AccountException, so one record that cannot be decrypted
            // aborts the whole loadAccounts call unless removeInvalidAccounts is set.
            return cipher.decryptWithKeyString(data, secretKey);
        } catch (Exception e) {
            throw new AccountException("getAccounts error: " + e.getMessage());
        }
    }

    /**
     * Generates the account key.
     * The key is used to store and recover the account data from the memory.
     *
     * @param account the account
     * @return a string containing the account key
     */
    public static String accountKey(Account account) {
        // This key is the identity removeAccount compares and the name under which cipher keys are
        // removed; two accounts with equal organization name and date share it.
        return String.format("%s-%s", account.organizationName, account.registrationDate);
    }

    private String updatedTagKey(Account account) {
        return String.format("%s-%s-%s", account.organizationName, account.registrationDate, "updatedAccountTag");
    }

    /**
     * Convert an account object to json string
     *
     * @param account object
     */
    @Override
    public String serializeAccount(Account account) {
        // Stays null if building the JSON fails, because the exception is only printed.
        String jsonAccount = null;
        try {
            JSONObject jsonAccountObject = new JSONObject();
            jsonAccountObject.put(Account.ORGANIZATION_NAME_TAG, account.organizationName);
            jsonAccountObject.put(Account.USER_NAME_TAG, account.username);
            jsonAccountObject.put(Account.ACTIVE_OTP_AUTH_TAG, account.activeOTPAuth);
            jsonAccountObject.put(Account.ACTIVE_QR_AUTH_TAG, account.activeQRAuth);
            jsonAccountObject.put(Account.ACTIVE_PUSH_AUTH_TAG, account.activeVeldeNor);
            jsonAccountObject.put(Account.ACTIVE_PUSH_ALERT_TAG, account.activePushAlert);
            jsonAccountObject.put("activeFACEAuth", account.activeFaceAuth);
            jsonAccountObject.put(Account.REGISTRATION_METHOD_TAG, account.registrationMethod);
            // A date of 0 is left out. parseAccount then fails at getLong, so the record comes
            // back with its organization name set but date 0, method 0, username null and every
            // flag false.
            if (account.registrationDate != 0)
                jsonAccountObject.put(Account.REGISTRATION_DATE_TAG, account.registrationDate);

            jsonAccount = jsonAccountObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonAccount;
    }

    /**
     * Always passes removeInvalidAccounts true, so this path never throws for decryption; records
     * that fail are simply absent from the list.
     */
    public List<Account> readAccountList(String encryptingKey) {
        return loadAccounts(encryptingKey, true);
    }

    @Override
    public void updateUsername(Account account, String newUsername) {
        // Accumulates re-encrypted records joined by "|". It stays null for an empty list, and
        // null is then saved.
        String updatedDataAccountsKey = null;
        List<Account> accountList = getAccounts();
        // Every record is rewritten, not only the match, because the store is one string; records
        // that getAccounts skipped are not carried over.
        for (Account itemAccount : accountList) {
            if (itemAccount.organizationName.equals(account.organizationName) && itemAccount.registrationDate == account.registrationDate) {
                itemAccount.username = newUsername;
            }
            String jsonDataTmp = serializeAccount(itemAccount);
            // Rewrites use encryptWithDeviceKey, whereas appendAccount encrypts with the key
            // string it is handed.
            String encryptedData = cipher.encryptWithDeviceKey(jsonDataTmp);
            updatedDataAccountsKey = updatedDataAccountsKey == null ? encryptedData
                    : String.format("%s|%s", updatedDataAccountsKey, encryptedData);

        }
        savePushAccounts(updatedDataAccountsKey);
    }

    @Override
    public String getAccountUrl(Account account) {
        // Decrypts with the device fingerprint key, the same key storeAccountUrl encrypts with.
        return loadAccountUrl(account, deviceRecognition.getDeviceFingerprintKey());
    }

    void appendAccount(Account account, String encryptingKey) {
        // Stored "A|B" plus a new record C becomes "A|B|C"; with nothing stored the result is just
        // "C".
        final String dataAccountsEncrypted = storage.get("push_accounts", null);
        String dataEncrypted = serializeAccount(account);
        dataEncrypted = cipher.encryptWithKeyString(dataEncrypted, encryptingKey);
        String updatedDataAccountsKey = dataAccountsEncrypted != null
                ? String.format("%s|%s", dataAccountsEncrypted, dataEncrypted)
                : dataEncrypted;
        savePushAccounts(updatedDataAccountsKey);
    }


    /**
     * Returns a list of accounts available locally
     */
    @Override
    public List<Account> getAccounts() {
        return readAccountList(deviceRecognition.getDeviceFingerprintKey());
    }

    /**
     * Returns a list of accounts available locally
     *
     * @param accountKey key used to decrypt the stored accounts
     */
    @Override
    public List<Account> loadAccounts(String accountKey, boolean removeInvalidAccounts) {

        // Runs the validity check before reading records, and only while no "fingerprint_valid"
        // entry exists; removeAccount sets that entry to null once the last account is gone.
        if (!storage.contains("fingerprint_valid")) {
            new FingerprintAccountChecker(context, storage, deviceRecognition, cipher).updateFingerprintValidity();
        }

        List<Account> accounts = new ArrayList<>();
        final String dataAccountsEncrypted = storage.get("push_accounts", null);
        if (dataAccountsEncrypted != null) {
            // The separator is escaped because split takes a regular expression.
            String[] data = dataAccountsEncrypted.split("\\|");
            for (String itemData : data) {
                String decryptedData;
                try {
                    decryptedData = decryptAccount(accountKey, itemData);
                } catch (AccountException e) {
                    if (!removeInvalidAccounts) throw e;
                    continue;
                }
                // Records that parse to null, such as JSON without an organization name, are
                // dropped without error.
                Account account = parseAccount(decryptedData);
                if (account != null) accounts.add(account);
            }
        }

        return accounts;
    }

    @Override
    public Account getAccountByDate(long date) {
        // Only the registration date is compared. With two accounts sharing a date, the first in
        // stored order wins; null is returned when none matches.
        List<Account> pairedAccounts = getAccounts();
        for (Account itemAccount : pairedAccounts) {
            if (itemAccount.registrationDate == date)
                return itemAccount;
        }
        return null;
    }


    /**
     * Parse Json data to account class
     *
     * @param data json data
     */
    @Override
    public Account parseAccount(String data) {
        Account account = null;
        JSONObject jsonAccountObject;
        // Optional fields are read only when the JSON object has them. Missing ones keep the
        // Account defaults of false or null.
        if (data != null) {
            try {
                account = new Account();
                jsonAccountObject = new JSONObject(data);
                // Organization name, date and method are required keys. A JSONException at any of
                // them stops reading, and later fields keep their defaults.
                account.organizationName = jsonAccountObject.getString(Account.ORGANIZATION_NAME_TAG);
                account.registrationDate = jsonAccountObject.getLong(Account.REGISTRATION_DATE_TAG);
                account.registrationMethod = jsonAccountObject.getInt(Account.REGISTRATION_METHOD_TAG);
                if (jsonAccountObject.has(Account.USER_NAME_TAG))
                    account.username = jsonAccountObject.getString(Account.USER_NAME_TAG);

                if (jsonAccountObject.has(Account.ACTIVE_PUSH_AUTH_TAG))
                    account.activeVeldeNor = jsonAccountObject.getBoolean(Account.ACTIVE_PUSH_AUTH_TAG);

                if (jsonAccountObject.has(Account.ACTIVE_OTP_AUTH_TAG))
                    account.activeOTPAuth = jsonAccountObject.getBoolean(Account.ACTIVE_OTP_AUTH_TAG);

                if (jsonAccountObject.has(Account.ACTIVE_QR_AUTH_TAG))
                    account.activeQRAuth = jsonAccountObject.getBoolean(Account.ACTIVE_QR_AUTH_TAG);

                if (jsonAccountObject.has(Account.ACTIVE_PUSH_ALERT_TAG))
                    account.activePushAlert = jsonAccountObject.getBoolean(Account.ACTIVE_PUSH_ALERT_TAG);
                if (jsonAccountObject.has("activeFACEAuth"))
                    account.activeFaceAuth = jsonAccountObject.getBoolean("activeFACEAuth");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a missing organization name turns the result into null; other read failures
            // still return a partly filled account. Null input also returns null.
            if (account.organizationName == null)
                account = null;
        }

        return account;
    }

    /**
     * Add account information in local memory
     *
     * @param account {@link Account} object
     */
    @Override
    public void addAccount(Account account) {
        // Always marks the account as updated, which registerAccount does only when isUpdate is
        // true.
        registerAccount(account, true);
    }

    @Override
    public void setPushAlert(Account account, Boolean isActive) {
        String updatedDataAccountsKey = null;
        List<Account> accountList = getAccounts();
        for (Account itemAccount : accountList) {
            // Same full-rewrite pattern as updateUsername; only the push alert flag of the
            // matching account changes.
            if (itemAccount.organizationName.equals(account.organizationName) && itemAccount.registrationDate == account.registrationDate) {
                itemAccount.activePushAlert = isActive;
            }
            String jsonDataTmp = serializeAccount(itemAccount);
            String encryptedData = cipher.encryptWithDeviceKey(jsonDataTmp);
            updatedDataAccountsKey = updatedDataAccountsKey == null ? encryptedData
                    : String.format("%s|%s", updatedDataAccountsKey, encryptedData);

        }
        savePushAccounts(updatedDataAccountsKey);

    }

    /**
     * Stores the updated tag of an account for the given DID token and requests a new unique fingerprint
     *
     * @param account   the account
     * @param token_did the new DID token
     */
    @Override
    public void updateAccountInformation(Account account, String token_did) {
        if (account == null || TextUtils.isEmpty(token_did)) {
            throw new NullArgumentException();
        }
        // token_did fills the second AccountParameters slot, where buildAccountParameters puts the
        // account URL.
        String accountKey = accountKey(account);
        AccountParameters accountParameters = new AccountParameters(accountKey, token_did, account.getOrganizationName(), account.getRegistrationDate());
        String updatedTag = deviceRecognition.getAccountUpdatedTag(accountParameters);
        // The tag returned by device recognition is marked valid in storage first, and only then
        // is the fingerprint creation request broadcast.
        markFingerprintValid(updatedTag);
        requestFingerprintCreation();
        LogUtils.logWarningWithPriority(AccountManagerImpl.class.getCanonicalName(), "updateAccountInformation", "Updated account",
                LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
    }

    /**
     * Remove account information from local memory
     *
     * @param account   {@link Account} object
     * @param clearKeys remove keys linked to the account or not
     */
    @Override
    public void removeAccount(Account account, boolean clearKeys) {
        String accountKey;
        if (account != null) {
            String updatedDataAccountsKey = null;
            List<Account> accountList = getAccounts();
            for (Account itemAccount : accountList) {
                // Matching uses accountKey, so every stored record with the same organization name
                // and date is dropped, not just one.
                if (!accountKey(account).equals(accountKey(itemAccount))) {
                    String jsonDataTmp = serializeAccount(itemAccount);
                    String encryptedData = cipher.encryptWithDeviceKey(jsonDataTmp);
                    updatedDataAccountsKey = updatedDataAccountsKey == null ? encryptedData
                            : String.format("%s|%s", updatedDataAccountsKey, encryptedData);
                }
            }
            savePushAccounts(updatedDataAccountsKey);

            // When no record survives, the stored CPU ABI and fingerprint validity entries are set
            // to null.
            if (updatedDataAccountsKey == null) {
                storage.put("cpu_abi", null);
                storage.put("fingerprint_valid", null);
            }

            if (clearKeys) {
                // Clean token
                String token_ = String.format("%s-%s-%s", account.organizationName, account.registrationDate, "token_account");
                storage.put(token_, null);
                storage.remove(token_);

                accountKey = accountKey(account);
                // Removes the four stored keys named under this account's key.
                cipher.removeKey(accountKey, "DevicePrivateKeyFileName");
                cipher.removeKey(accountKey, "DevicePublicKeyFileName");
                cipher.removeKey(accountKey, "DIDPublicKeyFileName");
                cipher.removeKey(accountKey, "DIDSignPublicKeyFileName");
            }
        }
    }

    String loadAccountUrl(Account account, String encryptingKey) {
        // The key has the shape "Org-1700-account_url". The empty default means an account without
        // a stored URL yields "" rather than null, and decryption is skipped.
        String urlTmp = storage.get(
                String.format("%s-%s-%s", account.getOrganizationName(), account.getRegistrationDate(), "account_url"),
                "");
        if (!TextUtils.isEmpty(urlTmp)) {
            urlTmp = cipher.decryptWithKeyString(urlTmp, encryptingKey);
        }
        return urlTmp;
    }

    @Override
    public void setPersistence(Persistence persistence) {
        // The new store is also handed to deviceRecognition, so fingerprint keys and account
        // records come from the same place.
        this.storage = persistence;
        deviceRecognition.setPersistence(persistence);
    }

    @Override
    public AccountParameters buildAccountParameters(Account account) {
        // The URL is read and decrypted here, so each call touches storage and the device
        // fingerprint key.
        String accountKey = accountKey(account);
        String accountUrl = getAccountUrl(account);
        return new AccountParameters(accountKey, accountUrl, account.organizationName, account.registrationDate);
    }

    @Override
    public Account findAccountByDate(long date) {
        // Same lookup as getAccountByDate: the first record with that date, or null.
        List<Account> pairedAccounts = getAccounts();
        for (Account itemAccount : pairedAccounts) {
            if (itemAccount.registrationDate == date) {
                return itemAccount;
            }
        }
        return null;
    }


    @Override
    public void setFaceAuth(Account account, Boolean isActive) {
        String updatedDataAccountsKey = null;
        List<Account> accountList = getAccounts();
        for (Account itemAccount : accountList) {
            // Same full-rewrite pattern as updateUsername; only the face flag of the matching
            // account changes.
            if (itemAccount.organizationName.equals(account.organizationName) && itemAccount.registrationDate == account.registrationDate) {
                itemAccount.activeFaceAuth = isActive;
            }
            String jsonDataTmp = serializeAccount(itemAccount);
            String encryptedData = cipher.encryptWithDeviceKey(jsonDataTmp);
            updatedDataAccountsKey = updatedDataAccountsKey == null ? encryptedData : String.format("%s|%s", updatedDataAccountsKey, encryptedData);

        }
        savePushAccounts(updatedDataAccountsKey);

    }

    @Override
    public void storeAccountUrl(Account account, String url) {
        // This is the key loadAccountUrl reads, e.g. "Org-1700-account_url"; the URL is encrypted
        // with the device fingerprint key current at call time.
        String tmpString = String.format("%s-%s-%s", account.organizationName, account.registrationDate, "account_url");
        String deviceKey = deviceRecognition.getDeviceFingerprintKey();
        String encryptedCode = cipher.encryptWithKeyString(url, deviceKey);
        storage.put(tmpString, encryptedCode);
    }

}
