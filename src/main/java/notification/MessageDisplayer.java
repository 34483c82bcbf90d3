/*
 * Shows a short text message to the user, so callers need not know how it is rendered.
 */
package notification;

public interface MessageDisplayer {
    void showMessage(String message);

}
