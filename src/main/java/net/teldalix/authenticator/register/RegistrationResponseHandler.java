/*
 * Turns the SDK's registration response code into presenter callbacks on the main thread. On
 * success it looks up the newest registered account and passes it to onAccount. Any other code
 * goes to onEnterCode as a parsed ServerResponseCode.
 */
package net.teldalix.authenticator.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.push.listener.EnterCodeListener;

import java.util.List;

import net.teldalix.authenticator.entercode.ServerResponseCode;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.registration.listener.DeviceRegistrationServerResponseListener;

public class RegistrationResponseHandler implements DeviceRegistrationServerResponseListener {
    private final Context context;
    private final EnterCodeListener callback;

    public RegistrationResponseHandler(Context context, EnterCodeListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onRegistrationServerResponse(final String code) {
        // Posting to the main looper lets the callbacks touch views even when the SDK reports from
        // another thread.
        Handler mainThread = new Handler(Looper.getMainLooper());

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The code arrives as a string and is parsed as an integer HTTP status before it
                // is mapped to a ServerResponseCode.
                ServerResponseCode responseCode = ServerResponseCode.fromHttpCode(Integer.parseInt(code));
                if(responseCode.isSuccess()) {
                    DetectID detectId = DetectID.sdk(context);

                    List<Account> registeredAccounts = detectId.getAccounts();
                    // The last element of the SDK's account list is taken to be the account this
                    // registration just created.
                    Account account = registeredAccounts.get(registeredAccounts.size() - 1);

                    callback.onAccount(account);
                } else {
                    callback.onEnterCode(responseCode);
                }
            }
        });
    }
}
