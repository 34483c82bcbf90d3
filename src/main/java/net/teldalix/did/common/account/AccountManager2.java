/*
 * Contract for keeping accounts locally as serialized records, editing single fields, and storing
 * per-account URLs and key parameters. The implementation in this package keeps all records as one
 * joined string of encrypted JSON.
 */
package net.teldalix.did.common.account;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import java.util.List;

/**
 * Interface for managing locally stored accounts
 */


public interface AccountManager2 {

    String serializeAccount(Account account);

    void updateUsername(Account account, String newUsername);

    String getAccountUrl(Account account);

    List<Account> getAccounts();

    /**
     * When removeInvalidAccounts is false, a record that cannot be decrypted with accountKey ends
     * the load with an exception; when true, that record is skipped.
     */
    List<Account> loadAccounts(String accountKey, boolean removeInvalidAccounts);

    Account getAccountByDate(long date);

    Account parseAccount(String data);

    void addAccount(Account account);

    void setPushAlert(Account account, Boolean isActive);

    void updateAccountInformation(Account account, String token_did);

    void removeAccount(Account account, boolean clearKeys);

    void setPersistence(Persistence persistence);

    AccountParameters buildAccountParameters(Account account);

    Account findAccountByDate(long date);

    void setFaceAuth(Account account, Boolean isActive);

    void storeAccountUrl(Account account, String url);

}
