/*
 * Pairs a TransactionRequest with raw face bytes under the JSON keys "transactionRequest" and
 * "faceData". Both fields are final and set once in the constructor, and the getter returns the
 * stored array itself.
 */
package com.selrelix.didm_auth.face_auth.model;

import com.selrelix.didm_auth.firebase_service.payload.TransactionRequest;

import serialization.JsonField;

public class DataMKS {
    @JsonField("transactionRequest") private final TransactionRequest transactionRequest;
    @JsonField("faceData") private final byte[] faceData;

    public DataMKS(final TransactionRequest transactionRequest, final byte[] faceData) {
        this.transactionRequest = transactionRequest;
        this.faceData = faceData;
    }

    public byte[] getFaceData() {
        return faceData;
    }

    public TransactionRequest getTransactionRequest() {
        return transactionRequest;
    }
}
