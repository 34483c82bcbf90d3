package app.util.push;

import d.a.b.a.f_2;
import d.a.b.a.g_2;

import net.teldalix.did.common.account.Account;

public class AccountUtils {

    public static Account normalizeAccount(Account account) {
        f_2.a(account);
        if (account.username == null) {
            account.username = g_2.b(account.username);
        }
        return account;
    }

    /**
     * Null becomes an empty string and longer values are cut; for example, "abcdef" with length 4
     * gives "abcd". A negative length with non-null input throws from substring.
     */
    public static String truncate(String value, int length) {
        if (value != null && value.length() > length) {
            value = value.substring(0, length);
        } else if (value == null) {
            value = "";
        }
        return value;
    }
}
