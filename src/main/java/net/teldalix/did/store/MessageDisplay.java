package net.teldalix.did.store;

/**
 * Shows a plain text message to the user; ToastMessageDisplay implements it.
 */
public interface MessageDisplay {
    void show(String message);
}
