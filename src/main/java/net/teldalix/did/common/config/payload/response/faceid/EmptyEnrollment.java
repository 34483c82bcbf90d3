/*
 * Type of Enrollment.EMPTY, whose isEmpty returns true whatever its fields hold.
 */
package net.teldalix.did.common.config.payload.response.faceid;

final class EmptyEnrollment extends Enrollment {

    @Override
    public boolean isEmpty() {
        return true;
    }
}
