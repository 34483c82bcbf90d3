/*
 * Callback for the server's face matching result, given either as a FaceMatchingResponse or as a
 * String.
 */
package com.selrelix.didm_auth.face_auth.transaction.listener;

import com.selrelix.didm_auth.face_auth.model.FaceMatchingResponse;

public interface FaceTransactionServerResponseListener {
    void onFaceTransactionServerResponse(FaceMatchingResponse faceMatchingResponse);

    /**
     * Deprecated yet still abstract, so every implementer must provide this overload too.
     */
    @Deprecated
    void onFaceTransactionServerResponse(String message);
}
