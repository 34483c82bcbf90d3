/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging): a received message
 * that carries the data map the sender put in it.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
