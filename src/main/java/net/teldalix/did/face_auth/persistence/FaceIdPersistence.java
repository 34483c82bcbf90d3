/*
 * Contract for saving face-ID server config and the registration and authentication screen
 * properties to persistent storage, implemented by FaceIdLocalPersistence.
 */
package net.teldalix.did.face_auth.persistence;

import net.teldalix.did.face_auth.registration.FaceRegistrationViewProperties;
import net.teldalix.did.face_auth.registration.listener.FaceIDReceiveConfig;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.face_auth.transaction.FaceTransactionViewProperties;

public interface FaceIdPersistence {
     /**
      * The boolean selects which flow's stored code-99 message and notification flag apply when
      * serverResponse is null.
      */
     void setFaceIDPreferencesFromConfig(String serverResponse, FaceIDReceiveConfig receiveConfig, boolean isFromRegister, FaceRegistrationServerResponseListener listener);
     void setFaceRegistrationViewProperties(FaceRegistrationViewProperties faceRegistrationViewProperties);
     void setFaceTransactionViewProperties(FaceTransactionViewProperties faceTransactionViewProperties);

}
