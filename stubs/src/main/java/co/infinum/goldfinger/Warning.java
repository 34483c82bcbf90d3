/*
 * Stand-in for Goldfinger's Warning (see Goldfinger.java): an attempt that did not end the
 * authentication, either an unrecognised finger or one of FingerprintManager's acquire hints.
 */
package co.infinum.goldfinger;

public enum Warning {
    FAILURE
}
