/*
 * Backs the offline screen with the DetectID SDK. It remembers an account index, returns that
 * account when it exists, and forwards QR strings to the SDK's offline API, whose listener
 * receives the token or the error code.
 */
package net.teldalix.authenticator.offline;

import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

public class OfflineAuthModelImpl implements OfflineAuthModel {

    private DetectID detectId;
    private int accountIndex;

    public OfflineAuthModelImpl(DetectID detectId) {
        this.detectId = detectId;
    }

    @Override
    public void setAccountIndex(int accountIndex) {
        this.accountIndex = accountIndex;
    }

    @Override
    public void setPresenter(OfflineAuthPresenter presenter) {
        //No-op
    }

    @Override
    public Account getAccount() {
        // Returns an empty Account when there are no accounts or the index is past the end, for
        // example index 3 with two accounts.
        if (detectId.existAccounts() && detectId.getAccounts() != null && accountIndex < detectId.getAccounts().size()) {
            return detectId.getAccounts().get(accountIndex);
        } else {
            return new Account();
        }
    }

    @Override
    public void getTokenValue(String qrValue, final OfflineAuthListener listener) {
        detectId.OFFLINE_API.getTokenValue(qrValue, listener);
    }
}
