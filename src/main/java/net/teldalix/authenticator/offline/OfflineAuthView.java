/*
 * Screen operations the offline presenter calls; in OfflineAuthActivity, closeView(true) delays
 * finishing so a message can be read.
 */
package net.teldalix.authenticator.offline;

import net.teldalix.did.common.account.Account;

public interface OfflineAuthView {
    void showMessage(String message);

    void showAccount(Account account);

    void showToken(String token);

    void closeView(boolean message);

    void requestCameraPermission();

    void startQrCapture();
}
