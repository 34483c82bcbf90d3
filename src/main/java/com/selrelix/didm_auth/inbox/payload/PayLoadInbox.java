/*
 * Inbox payload carrying the authentication factor, the external identifier and the app instance
 * ID, each under a JSON key with the same name as its field.
 */
package com.selrelix.didm_auth.inbox.payload;

import json.JsonField;

public class PayLoadInbox {

    @JsonField("authenticationFactor")
    private String authenticationFactor;

    /**
     * Shares its field name with TransactionConfigRequest, but here the field is annotated for
     * JSON binding.
     */
    @JsonField("externalIdentifier")
    private String externalIdentifier;

    /**
     * Keeps the capital "ID" in both the field and the key, matching TransactionRequest and
     * PushAlert.
     */
    @JsonField("appInstanceID")
    private String appInstanceID;

    public String getAppInstanceID() {
        return appInstanceID;
    }

    public String getAuthenticationFactor() {
        return authenticationFactor;
    }

    public String getExternalIdentifier() {
        return externalIdentifier;
    }

    public void setAppInstanceID(String appInstanceID) {
        this.appInstanceID = appInstanceID;
    }

    public void setAuthenticationFactor(String authenticationFactor) {
        this.authenticationFactor = authenticationFactor;
    }

    public void setExternalIdentifier(String externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }


}
