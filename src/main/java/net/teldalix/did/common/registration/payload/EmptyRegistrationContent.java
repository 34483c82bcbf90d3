package net.teldalix.did.common.registration.payload;

/**
 * Class which represents an empty QRCodeRegistrationContent instance.
 */
final class EmptyRegistrationContent extends QRCodeRegistrationContent {

    @Override
    public boolean isEmpty() {
        // Marks the shared EMPTY instance, whose fields keep their default values.
        return true;
    }
}
