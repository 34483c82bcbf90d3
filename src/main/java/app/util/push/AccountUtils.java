/*
 * Helpers that turn null account and string fields into empty strings.
 */
package app.util.push;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import net.teldalix.did.common.account.Account;

public class AccountUtils {

    public static Account normalizeAccount(Account account) {
        // Mutates and returns the same account; a null account throws.
        Preconditions.checkNotNull(account);
        if (account.username == null) {
            account.username = Strings.nullToEmpty(account.username);
        }
        return account;
    }

    public static String truncate(String value, int length) {
        // Example: ("abcdef", 3) gives "abc"; shorter values pass through unchanged.
        if (value != null && value.length() > length) {
            value = value.substring(0, length);
        } else if (value == null) {
            value = "";
        }
        return value;
    }
}
