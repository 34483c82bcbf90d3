/*
 * Connects the registration presenter to the DetectID SDK. QR registration installs a response
 * handler that wraps the current presenter, then starts the SDK's QR flow. Saving a username
 * writes it through the SDK and reports success to the presenter. setPresenter must run before
 * either call, because both use the presenter.
 */
package net.teldalix.authenticator.register;

import android.content.Context;

import com.google.common.base.Preconditions;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

public class DeviceRegistrationRepository implements RegisterRepository {

    private RegisterPresenter presenter;
    private final Context context;
    private final DetectID detectId;

    public DeviceRegistrationRepository(Context context, DetectID detectId) {
        this.context = context;
        this.detectId = detectId;
    }

    @Override
    public void startQrRegistration() {
        // The handler keeps the presenter held at this moment, so a later setPresenter does not
        // redirect this registration's result.
        detectId.setDeviceRegistrationServerResponseListener(new RegistrationResponseHandler(context, presenter));
        detectId.didRegistrationByQRCode(null);
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void saveAccountUsername(Account account, String username) {
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(username);

        detectId.setAccountUsername(account, username);
        presenter.onRegistrationSucceeded();
    }
}
