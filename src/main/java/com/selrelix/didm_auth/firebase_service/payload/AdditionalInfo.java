/*
 * Mutable pair of strings held under the JSON keys "key" and "value"; TransactionRequest keeps a
 * list of these as extra transaction details.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import json.JsonField;

public class AdditionalInfo {

    @JsonField("key")
    private String key;

    @JsonField("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
