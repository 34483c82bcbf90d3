/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging), a push
 * service that can't be had here. It is a plain Android Service with the callbacks the app's
 * service overrides; the stand-in FirebaseMessaging calls them in-process to hand over a token
 * and to deliver data messages.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives a service built by the stand-in push service its application context. */
    void attach(Context context) {
        attachBaseContext(context);
    }
}
