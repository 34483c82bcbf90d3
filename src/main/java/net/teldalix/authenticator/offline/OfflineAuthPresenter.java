/*
 * Operations the offline screen calls on its presenter; setModel and attachView must be called
 * before the others, which rely on them.
 */
package net.teldalix.authenticator.offline;

public interface OfflineAuthPresenter {

    void setAccountPosition(int accountPosition);

    void setModel(OfflineAuthModel model);

    void start();

    void attachView(OfflineAuthView view);

    void onCameraPermissionResult(boolean granted);

    void onQrScanned(String qrValue);

    void onCancel();
}
