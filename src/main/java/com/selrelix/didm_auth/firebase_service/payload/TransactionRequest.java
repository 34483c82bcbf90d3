/*
 * Transaction request bound to the JSON keys appInstanceID, authenticationFactor, additionalInfo,
 * transactionId and authorized. Extra details are sent as a list of AdditionalInfo key/value
 * pairs. It has getters and setters only, and the class enforces no required fields.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import java.util.List;

import json.JsonField;

public class TransactionRequest {

    @JsonField("appInstanceID")
    private String appInstanceID;

    @JsonField("authenticationFactor")
    private String authenticationFactor;

    /**
     * The list is stored and returned by reference, so entries added through getAdditionalInfo
     * change this request. It is null until set.
     */
    @JsonField("additionalInfo")
    private List<AdditionalInfo> additionalInfo;

    @JsonField("transactionId")
    private String transactionId;

    /**
     * Authorization is carried as a String rather than a boolean.
     */
    @JsonField("authorized")
    private String authorized;

    public List<AdditionalInfo> getAdditionalInfo() {
        return additionalInfo;
    }

    public String getAppInstanceID() {
        return appInstanceID;
    }

    public String getAuthenticationFactor() {
        return authenticationFactor;
    }

    public String getAuthorized() {
        return authorized;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAdditionalInfo(List<AdditionalInfo> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAppInstanceID(String appInstanceID) {
        this.appInstanceID = appInstanceID;
    }

    public void setAuthenticationFactor(String authenticationFactor) {
        this.authenticationFactor = authenticationFactor;
    }

    public void setAuthorized(String authorized) {
        this.authorized = authorized;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
