/*
 * Common base of the face reply types. It holds the transactionInfo that the factory sets after
 * building, and leaves getResponse and its response type to each subclass.
 */
package com.selrelix.didm_auth.face_auth.model;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

import serialization.JsonField;

abstract public class FaceMatchingResponse
{
	@JsonField("transactionInfo") private TransactionInfo transactionInfo;

	public abstract FaceResponse getResponse();

	public TransactionInfo getTransactionInfo() {
		return transactionInfo;
	}

	public FaceMatchingResponse setTransactionInfo(TransactionInfo transactionInfo) {
		this.transactionInfo = transactionInfo;
		return this;
	}
}
