/*
 * Receives the outcome: the decrypted token string, or an error code and message.
 */
package com.privelio.did.sdk.offline.listener;

public interface OfflineAuthListener {
    void onSuccess(String string);
    void onError(int code, String message);
}
