/*
 * Lets the registration screen be closed through a small view interface.
 */
package net.teldalix.did.face_auth.registration;

public interface FaceRegistrationContract {

    interface View {
        void close();
    }

}
