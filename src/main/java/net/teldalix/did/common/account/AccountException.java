package net.teldalix.did.common.account;

/**
 * This class Extend to RuntimeException
 */

public class AccountException extends RuntimeException {
    /**
     * Unchecked, so decryption failures leave loadAccounts without a throws clause.
     */
    public AccountException(String detailMessage) {
        super(detailMessage);
    }
}
