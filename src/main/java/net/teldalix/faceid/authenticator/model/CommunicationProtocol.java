/*
 * Callbacks through which the face authentication flow reports success, gesture timeout, error or
 * exit.
 */
package net.teldalix.faceid.authenticator.model;

import net.teldalix.liveness.model.Gesture;

public interface CommunicationProtocol {
    void onSuccess(FaceStructure faceStructure);
    void onTimeout(Gesture gesture);
    void onError(FaceIDAuthError faceIDAuthError);
    void onExit();
}
