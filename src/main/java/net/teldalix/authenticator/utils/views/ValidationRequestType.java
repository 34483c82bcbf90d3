/*
 * Names the kinds of PIN and fingerprint validation or setup that can be requested.
 */
package net.teldalix.authenticator.utils.views;

public enum ValidationRequestType {

    FINGERPRINT_VALIDATION_REQUEST,
    PIN_VALIDATION_REQUEST,
    DISABLE_PIN_VALIDATION_REQUEST,
    CREATE_PIN_REQUEST,
    CREATE_PIN_AND_ENABLE_FINGERPRINT_REQUEST
}
