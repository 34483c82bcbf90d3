/*
 * Finishes a key refresh by telling the DID connector what changed. When both flags are true it
 * delegates to VeldeNorManager.notifyAccountChanged; otherwise it sends action code 10 carrying a
 * value built from the device fingerprint ID.
 */
package app.push.account;

import android.util.Log;

import androidx.fragment.app.j_2;

import app.actions.ActionCode;
import crypto.Destroyable;
import fingerprint.DeviceFingerprint;
import veldenor.VeldeNorRegistrar;

public final class PhoneIdChangeCallback implements Destroyable {
    public final VeldeNorManager manager;
    public final boolean accountsRefreshed;
    public final boolean detectIdChanged;

    public PhoneIdChangeCallback(VeldeNorManager context, boolean accountsRefreshed, boolean detectIdChanged) {
        this.manager = context;
        this.accountsRefreshed = accountsRefreshed;
        this.detectIdChanged = detectIdChanged;
    }

    @Override
    public final void destroy() {
        VeldeNorManager context = manager;
        // The fallback branch runs whenever either flag is false, for example when
        // accountsRefreshed is true and detectIdChanged is false.
        if (accountsRefreshed && detectIdChanged) {
            context.notifyAccountChanged();
            return;
        }
        // phoneId changed, update information on DID
        Log.i("DID_AUTH_SDK", "DIDPush - PhoneId has been changed, try to update information account on DID");
        VeldeNorRegistrar didConnector = context.connector;
        ActionCode action = new ActionCode(10);
        j_2 repository = (j_2) didConnector.holder.value;
        didConnector.send(action, repository.h(((DeviceFingerprint) repository.b).getId()));
    }
}
