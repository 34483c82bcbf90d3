/*
 * Metadata block of a BusinessMessage, holding a respondTo target, a transaction Config, a
 * channel, a classifier, an id and a gestures array, each bound to its own JSON key. It has
 * accessors only and makes no checks.
 */
package com.selrelix.didm_auth.firebase_service.payload;

import com.selrelix.didm_auth.common.transaction.Config;

import json.JsonField;

public class MetaData {

    @JsonField("respondTo")
    private String respondTo;

    @JsonField("config")
    private Config config;

    @JsonField("channel")
    private String channel;

    @JsonField("classifier")
    private String classifier;

    @JsonField("id")
    private String id;

    /**
     * Array of int primitives; it stays null until set.
     */
    @JsonField("gestures")
    private int[] gestures;

    public String getChannel() {
        return channel;
    }

    public String getClassifier() {
        return classifier;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller's changes show up in this
     * object.
     */
    public int[] getGestures() {
        return gestures;
    }

    public String getId() {
        return id;
    }

    public String getRespondTo() {
        return respondTo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClassifier(String classifier) {
        this.classifier = classifier;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array are visible here.
     */
    public void setGestures(int[] gestures) {
        this.gestures = gestures;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRespondTo(String respondTo) {
        this.respondTo = respondTo;
    }
}
