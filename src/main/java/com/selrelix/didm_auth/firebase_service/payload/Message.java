/*
 * Title and body text pair; PayLoad uses this same type for both its message and its notification
 * fields.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import json.JsonField;

public class Message {

    @JsonField("title")
    private String title;

    @JsonField("body")
    private String body;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
