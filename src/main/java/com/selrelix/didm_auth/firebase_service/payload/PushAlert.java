/*
 * Push alert record bound to the JSON keys appInstanceID, alertMsgId, date and status, with every
 * value held as a String.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import json.JsonField;

public class PushAlert {

    @JsonField("appInstanceID")
    private String appInstanceID;

    @JsonField("alertMsgId")
    private String alertMsgId;

    /**
     * The date stays an unparsed String; any conversion to a time value is left to the caller.
     */
    @JsonField("date")
    private String date;

    /**
     * Status is a String here, whereas PushRegistry stores its status as an int.
     */
    @JsonField("status")
    private String status;

    public String getAlertMsgId() {
        return alertMsgId;
    }

    public String getAppInstanceID() {
        return appInstanceID;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setAlertMsgId(String alertMsgId) {
        this.alertMsgId = alertMsgId;
    }

    public void setAppInstanceID(String appInstanceID) {
        this.appInstanceID = appInstanceID;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
