/*
 * Navigation reactions to PIN outcomes: a mismatch, a PIN being set, and the flow finishing.
 */
package pin;

public interface PinNavigator {
    void onPinMismatch();
    void onPinSet();
    void onFlowComplete();
}
