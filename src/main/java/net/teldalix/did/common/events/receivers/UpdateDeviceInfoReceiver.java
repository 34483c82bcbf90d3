/*
 * Broadcast receiver that, when at least one account exists, wraps an UpdateAccountTask built on
 * the registration API in an AsyncRequestTask and starts it, so the update runs off the main
 * thread.
 */
package net.teldalix.did.common.events.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.exception.NullArgumentException;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.push_auth.handler.UpdateAccountTask;

public class UpdateDeviceInfoReceiver extends BroadcastReceiver implements ReceiverTag {

    private AccountManager2 account;
    private DeviceRegistrationApi registration;

    /**
     * Leaves both fields null, and onReceive dereferences account, so only the public constructor
     * yields a usable receiver.
     */
    private UpdateDeviceInfoReceiver() {
    }

    public UpdateDeviceInfoReceiver(AccountManager2 account, DeviceRegistrationApi registration) {
        // Both dependencies are required, so a null fails at construction, not later inside
        // onReceive.
        if (account == null || registration == null) throw new NullArgumentException();
        this.account = account;
        this.registration = registration;
    }

    @Override
    public void onReceive(Context context, Intent broadcastIntent) {
        // With no accounts nothing is sent.
        if (!account.getAccounts().isEmpty()) {
            // Built fresh for each broadcast, because an AsyncTask can be executed only once.
            UpdateAccountTask updateAccountTask = new UpdateAccountTask(registration);
            AsyncRequestTask<Void> asyncRequestTask = new AsyncRequestTask<>(updateAccountTask);
            asyncRequestTask.execute();
        }
    }

}
