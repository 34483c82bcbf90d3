/*
 * Data side of the offline screen: it resolves the selected account and turns a scanned QR string
 * into a token that is sent to a listener.
 */
package net.teldalix.authenticator.offline;

import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

import net.teldalix.did.common.account.Account;

public interface OfflineAuthModel {
    void getTokenValue(String qrValue, OfflineAuthListener listener);

    Account getAccount();

    void setPresenter(OfflineAuthPresenter presenter);

    void setAccountIndex(int accountIndex);
}
