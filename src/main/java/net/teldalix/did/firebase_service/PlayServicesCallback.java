/*
 * Single-method callback for running a Google Play Services availability check.
 */
package net.teldalix.did.firebase_service;

public interface PlayServicesCallback {
    void checkPlayServices();
}
