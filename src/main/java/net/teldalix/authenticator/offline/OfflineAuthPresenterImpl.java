/*
 * Drives the offline flow. start asks the view for camera permission unless a token has already
 * been requested, a granted permission opens the QR scanner, and a scanned string goes to the
 * model with this object as the listener. onSuccess shows the token; onError turns the code into a
 * message and closes the screen after a delay. A denied permission also closes it after a delay,
 * with a camera message.
 */
package net.teldalix.authenticator.offline;

import com.privelio.authenticator.R;
import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

import localization.LocalizedStrings;

public class OfflineAuthPresenterImpl implements OfflineAuthPresenter, OfflineAuthListener {

    private OfflineAuthView view;
    private OfflineAuthModel model;
    private LocalizedStrings translator;
    /**
     * Set once a QR string has been sent to the model and never cleared, so a later start call
     * does not request permission again.
     */
    private boolean tokenRequested = false;

    public OfflineAuthPresenterImpl(LocalizedStrings translator) {
        this.translator = translator;
    }

    @Override
    public void onCancel() {
        view.closeView(false);
    }

    @Override
    public void setAccountPosition(int accountPosition) {
        model.setAccountIndex(accountPosition);
    }

    @Override
    public void onQrScanned(String qrValue) {
        tokenRequested = true;
        model.getTokenValue(qrValue, this);
    }

    @Override
    public void setModel(OfflineAuthModel model) {
        this.model = model;
    }

    @Override
    public void attachView(OfflineAuthView view) {
        this.view = view;
    }

    @Override
    public void onCameraPermissionResult(boolean permissionGranted) {
        if (permissionGranted) {
            view.startQrCapture();
        } else {
            // The close is scheduled first, but because it is delayed the permission message still
            // appears before the screen finishes.
            view.closeView(true);
            view.showMessage(translator.getStringOrDefault("message_permission_camera_i18n", R.string.message_permission_camera_i18n));
        }
    }

    @Override
    public void start() {
        if (!tokenRequested) {
            view.requestCameraPermission();
        }
        // The account title is shown on every start, whether or not permission was requested.
        view.showAccount(model.getAccount());
    }

    @Override
    public void onError(int errorCode, String error) {
        OfflineAuthError offlineAuthError = OfflineAuthError.fromCode(errorCode);
        view.showMessage(offlineAuthError.getMessage());
        view.closeView(true);
    }

    @Override
    public void onSuccess(String token) {
        view.showToken(token);
    }

}
