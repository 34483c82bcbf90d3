/*
 * Receives push messages and tokens and hands them to the DetectID SDK. Message data is built from
 * the raw bundle when missing and forwarded only if the SDK accepts it, and each new token is
 * registered as a Firebase push id.
 */
package com.selrelix.authenticator.sdk.firebase;

import android.os.BaseBundle;

import pushservice.PushRegistrationInfo;

import com.selrelix.didm_auth.DetectID;
import com.google.firebase.messaging.FirebaseMessagingService;

import messaging.PushMessage;

import registry.MutableRegistry;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void d(PushMessage remoteMessage) {
        // Built once and cached on the message. Only String values are kept, and keys starting
        // with google. or gcm., plus from, message_type and collapse_key, are dropped; for
        // example, keys from, otp and google.sent_time leave just otp.
        if (remoteMessage.data == null) {
            BaseBundle bundle = remoteMessage.bundle;
            MutableRegistry data = new MutableRegistry();
            for (String key : bundle.keySet()) {
                Object rawValue = bundle.get(key);
                if (rawValue instanceof String) {
                    String value = (String) rawValue;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, value);
                    }
                }
            }
            remoteMessage.data = data;
        }
        MutableRegistry payload = remoteMessage.data;
        if (!payload.isEmpty() && DetectID.sdk(getApplicationContext()).isValidPayload(payload)) {
            DetectID.sdk(getApplicationContext()).subscribePayload(payload);
        }
    }

    @Override
    public final void e(String token) {
        DetectID.sdk(getApplicationContext()).receivePushServiceId(token, PushRegistrationInfo.FIREBASE);
    }
}
