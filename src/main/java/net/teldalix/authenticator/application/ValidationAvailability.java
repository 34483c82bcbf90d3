/*
 * Reports which local unlock methods exist: whether fingerprint validation is enabled and whether
 * a PIN is set.
 */
package net.teldalix.authenticator.application;

public interface ValidationAvailability {
    boolean isFingerprintEnabled();

    boolean isPinSet();
}
