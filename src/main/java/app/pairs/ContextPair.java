/*
 * Carries an account list store and an account key repository together in final fields, keeping
 * whatever references are passed, nulls included.
 */
package app.pairs;

import accountstore.AccountKeyRepository;
import accountstore.AccountListStore;

public final class ContextPair {

    public final AccountListStore first;

    public final AccountKeyRepository second;

    public ContextPair(AccountListStore first, AccountKeyRepository second) {
        this.first = first;
        this.second = second;
    }
}
