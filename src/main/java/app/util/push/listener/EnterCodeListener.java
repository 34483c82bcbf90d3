/*
 * Callback for code entry: one method takes a server response code, the other an account.
 */
package app.util.push.listener;

import net.teldalix.authenticator.entercode.ServerResponseCode;
import net.teldalix.did.common.account.Account;

public interface EnterCodeListener {
    void onEnterCode(ServerResponseCode responseCode);

    void onAccount(Account account);
}
