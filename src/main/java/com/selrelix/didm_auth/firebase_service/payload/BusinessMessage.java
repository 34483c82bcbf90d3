/*
 * Top-level push message made of two parts: a MetaData block (respondTo, config, channel,
 * classifier, id, gestures) and a PayLoad block.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import json.JsonField;

public class BusinessMessage {

    @JsonField("metadata")
    private MetaData metadata;

    /**
     * The JSON key is "payLoad" with a capital L, so its case must match the incoming data.
     */
    @JsonField("payLoad")
    private PayLoad payLoad;

    public MetaData getMetadata() {
        return metadata;
    }

    public PayLoad getPayLoad() {
        return payLoad;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }

    public void setPayLoad(PayLoad payLoad) {
        this.payLoad = payLoad;
    }
}
