/*
 * Supplies the API client by building an h3_2 from the given context, looper, keyset holder and
 * callbacks, together with two fixed integer arguments; the `client` argument is not passed on.
 */
package app.gms.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.clearcut.h3_2;
import com.google.crypto.tink.internal.r_2;

import apiclient.Client;
import apiclient.ClientFactoryBase;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

public final class ClientFactory extends ClientFactoryBase {
    @Override
    public final Client createClient(Context context, Looper looper, r_2 keysetHolder, Object client, ConnectionCallbacks callbacks, ConnectionFailedListener listener) {
        return new h3_2(context, looper, 40, keysetHolder, callbacks, listener, 0);
    }
}
