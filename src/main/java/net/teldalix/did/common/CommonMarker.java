/*
 * Declares an empty marker interface with no methods or constants.
 */
package net.teldalix.did.common;

public interface CommonMarker {
}
