/*
 * Entry points the activity calls for user actions, activity results and lifecycle events, plus
 * setters that wire in the view and the model.
 */
package net.teldalix.authenticator.qrauthentication;

public interface QrAuthenticationPresenter {
    void onCancel();
    void startAuthentication(String qrString);

    void setModel(QrAuthenticationModel model);

    void setView(QrAuthenticationView view);

    void onCameraPermissionResult(boolean granted);
    void onConfirm();
    void onStart();
    void onDecline();
    void scheduleClose ();
}
