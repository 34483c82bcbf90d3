package net.teldalix.did.common.registration.payload.response;

/**
 * Class which represents an empty RegisterDeviceResponse instance.
 */
final class EmptyRegisterDeviceResponse extends RegisterDeviceResponse {

    @Override
    public boolean isEmpty() {
        // Marks the shared EMPTY instance. Its response and serviceDefinition stay null.
        return true;
    }
}
