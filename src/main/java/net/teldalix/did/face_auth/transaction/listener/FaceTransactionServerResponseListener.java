/*
 * Callback for a face matching server reply, given either as a raw string in the deprecated form
 * or as a parsed FaceMatchingResponse.
 */
package net.teldalix.did.face_auth.transaction.listener;

import net.teldalix.did.face_auth.model.FaceMatchingResponse;

public interface FaceTransactionServerResponseListener {
    @Deprecated
    void onFaceTransactionServerResponse(String response);
    void onFaceTransactionServerResponse(FaceMatchingResponse response);
}
