/*
 * Maps a business message classifier to the VersionFactory for that kind of message;
 * DefaultVeldeNorHandler then asks that factory for a builder.
 */
package net.teldalix.did.push_auth.handler;

import net.teldalix.did.push_auth.biometric.BiometricHandlerFactory;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import net.teldalix.did.push_auth.errors.HandlerErrorCode;
import net.teldalix.did.push_auth.handler.legacy.LegacyVersionFactory;
import net.teldalix.did.push_auth.standard.StandardHandlerFactory;

class VersionSelector {

    /**
     * Each call makes a new factory, and both face request classifiers share the biometric
     * factory.
     */
    static VersionFactory selectVersion(String type) throws HandlerConfigException {
        VersionFactory version;
        // Any other string throws NONE_VERSION_CONFIGURED, and a null type throws
        // NullPointerException from the string switch.
        switch (type) {
            case "PUSH_ALERT":
                version = new LegacyVersionFactory();
                break;
            case "PUSH_AUTHENTICATION":
                version = new StandardHandlerFactory();
                break;
            case "FACE_ENROLLMENT_REQUEST":
            case "FACE_AUTHENTICATION_REQUEST":
                version = new BiometricHandlerFactory();
                break;
            default:
                throw new HandlerConfigException(HandlerErrorCode.NONE_VERSION_CONFIGURED);
        }
        return version;
    }
}
