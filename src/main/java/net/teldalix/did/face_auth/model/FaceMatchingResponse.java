/*
 * Common base of every parsed face-matching response; subclasses supply getResponse with their own
 * type, and the factory sets transactionInfo after parsing, replacing anything Gson bound.
 */
package net.teldalix.did.face_auth.model;

import net.teldalix.did.common.transaction.TransactionInfo;

@SuppressWarnings("ALL")
public abstract class FaceMatchingResponse {

    private TransactionInfo transactionInfo;

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    abstract public FaceResponse getResponse();

    public FaceMatchingResponse setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
        return this;
    }
}
