/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging), a push service that can't be had
 * here. It works in-process: register(context) gives the app a token through the service its
 * manifest declares for "com.google.firebase.MESSAGING_EVENT" (onNewToken), and deliver(token,
 * data) hands a data message for that token to the same service (onMessageReceived), as the push
 * service does when a server sends to a device.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {

    private static final Map<String, Context> devices = new HashMap<>();

    public static synchronized String register(Context context) {
        Context appContext = context.getApplicationContext();
        String token = UUID.randomUUID().toString();
        devices.put(token, appContext);
        FirebaseMessagingService service = createService(appContext);
        if (service != null) {
            service.onNewToken(token);
        }
        return token;
    }

    /** Returns false when no app holds the token or it declares no messaging service. */
    public static synchronized boolean deliver(String token, Map<String, String> data) {
        Context appContext = devices.get(token);
        FirebaseMessagingService service = appContext == null ? null : createService(appContext);
        if (service == null) {
            return false;
        }
        service.onMessageReceived(new RemoteMessage(data));
        return true;
    }

    private static FirebaseMessagingService createService(Context appContext) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(appContext.getPackageName());
        List<ResolveInfo> services = appContext.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name).newInstance();
            service.attach(appContext);
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
