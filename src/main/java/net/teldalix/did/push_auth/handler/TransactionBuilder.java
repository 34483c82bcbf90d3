/*
 * Contract that turns a verified business message and its matched account into the TransactionInfo
 * given to the user callback.
 */
package net.teldalix.did.push_auth.handler;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;

public interface TransactionBuilder {

    TransactionInfo build(BusinessMessage message, Account account);
}
