/*
 * Holds the transactions parsed from one inbox response, along with the controller that created
 * the list.
 */
package net.teldalix.did.inbox.response;

import java.util.ArrayList;

import net.teldalix.did.common.transaction.TransactionInfo;

/**
 * ArrayList to manage Transactions for Inbox listing
 *
 */
class InboxTransactionList extends ArrayList<TransactionInfo> {
    final InboxResponseController owner;


    InboxTransactionList(InboxResponseController owner) {
        this.owner = owner;
    }
}
