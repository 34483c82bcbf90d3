/*
 * Shared state and helpers for the account manager. It holds the context, cipher, token
 * controller, storage, device recognition and broadcast sender given at construction. After an
 * account update the subclass runs two steps in order: it marks a tag valid in storage, then
 * broadcasts a fingerprint request.
 */
package net.teldalix.did.common.account;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import net.teldalix.did.common.broadcast.BroadcastAction;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.crypto.CryptoService;

abstract class AccountManagerBase {
    Context context;
    CryptoService cipher;
    TokensController tokens;
    Persistence storage;
    DeviceRecognition deviceRecognition;
    BroadcastRegistry eventSender;

    AccountManagerBase(Context context, CryptoService cipher, TokensController tokens, Persistence storage, DeviceRecognition deviceRecognition, BroadcastRegistry eventSender) {
        this.context = context;
        this.cipher = cipher;
        this.tokens = tokens;
        this.storage = storage;
        this.deviceRecognition = deviceRecognition;
        this.eventSender = eventSender;
    }

    void requestFingerprintCreation() {
        // Broadcast a request to create a unique fingerprint
        eventSender.sendBroadcast(BroadcastAction.CREATE_UNIQUE_FINGERPRINT.getValue());
    }

    /**
     * Stores true under the given tag and records a fixed SDK version string next to it.
     */
    void markFingerprintValid(String updatedTag) {
        storage.put(updatedTag, true);
        storage.put("sdk_version", "8.3.0");
    }
}
