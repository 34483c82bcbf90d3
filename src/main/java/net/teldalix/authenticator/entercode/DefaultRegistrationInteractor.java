/*
 * Adapter between the enter-code presenter and the DetectID SDK object. It sends registration
 * requests, stores account names, and sets a RegistrationResponseHandler built from the presenter
 * as the SDK's registration response listener. setPresenter must run before registerDevice so the
 * listener is set, and before saveAccountName, which reports back to the presenter.
 */
package net.teldalix.authenticator.entercode;

import android.content.Context;

import com.google.common.base.Preconditions;

import net.teldalix.authenticator.register.RegistrationResponseHandler;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

public class DefaultRegistrationInteractor implements RegistrationInteractor {

    private final Context context;
    private final DetectID detectId;
    private EnterCodePresenter presenter;

    public DefaultRegistrationInteractor(Context context, DetectID detectId){
        this.context = context;
        this.detectId = detectId;
    }

    private void attachResponseListener(Context context) {
        // Builds and sets a new handler on each call, bound to whatever presenter is stored at
        // that moment.
        detectId.setDeviceRegistrationServerResponseListener(new RegistrationResponseHandler(context, presenter));
    }

    /**
     * Sends the device registration request.
     * The status of the operation is sent to the listener that is {@link RegistrationResponseHandler}.
     * @param url with data for registration
     */
    @Override
    public void registerDevice(String url) {
        detectId.didRegistration(url);
    }

    @Override
    public void setPresenter(EnterCodePresenter presenter) {
        this.presenter = presenter;
        // The listener is set here rather than in the constructor because it needs the presenter.
        attachResponseListener(context);
    }

    @Override
    public void saveAccountName(Account account, String accountName) {
        // Guava's checkNotNull throws NullPointerException on a null account or name, before
        // anything is stored.
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(accountName);

        detectId.setAccountUsername(account, accountName);
        // Called right after the SDK call returns, and the presenter then moves on to the accounts
        // screen.
        presenter.onAccountSaved();
    }
}
