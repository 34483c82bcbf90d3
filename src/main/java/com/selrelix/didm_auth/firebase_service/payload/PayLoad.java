/*
 * Content part of a BusinessMessage: two Message objects, one under "message" and one under
 * "notification", plus an offline code string.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import json.JsonField;

public class PayLoad {

    @JsonField("message")
    private Message message;

    /**
     * Uses the same Message type as the message field, so both carry a title and a body.
     */
    @JsonField("notification")
    private Message notification;

    @JsonField("offlineCode")
    private String offlineCode;

    public Message getMessage() {
        return message;
    }

    public Message getNotification() {
        return notification;
    }

    public String getOfflineCode() {
        return offlineCode;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setNotification(Message notification) {
        this.notification = notification;
    }

    public void setOfflineCode(String offlineCode) {
        this.offlineCode = offlineCode;
    }
}
