package net.teldalix.did.common.registration.payload.response;

/**
 * Class which represents an empty AdditionalDefinition instance.
 */
final class EmptyAdditionalDefinition extends AdditionalDefinition {

    @Override
    public boolean isEmpty() {
        // Marks the shared EMPTY instance. Its name is null, so the dispatcher skips it.
        return true;
    }
}
