/*
 * Declares account-list operations: listing accounts, removing one, and setting an account's
 * pending-update flag, username, face-auth flag and push-alert flag.
 */
package accountstore;

import net.teldalix.did.common.account.Account;

import java.util.List;

public interface AccountListStore
{
    List getAccounts();
    void removeAccount(Account account);
    void setPendingToUpdate(Account account, boolean isPendingToUpdate);
    void setUsername2(Account account, String username);
    void setFaceAuthActive(Account account, boolean isFaceAuthActive);
    void setPushAlertActive(Account account, boolean isPushAlertActive);
}
