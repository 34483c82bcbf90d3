/*
 * Error categories carried by FaceIDAuthError; parseFaceVector reports FACE_NOT_FOUND.
 */
package net.teldalix.faceid.authenticator.model;

public enum ErrorType {
    PERMISSION_DENY,
    FACE_NOT_FOUND,
    BAD_CONFIG
}
