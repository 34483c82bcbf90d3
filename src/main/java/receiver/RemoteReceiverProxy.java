/*
 * Wraps a binder that has no local IResultReceiver; ResultReceiverCreator sets binder right after
 * construction.
 */
package receiver;

import android.os.IBinder;

public final class RemoteReceiverProxy implements IResultReceiver
{

    public IBinder binder;

    public final IBinder asBinder()
    {
        return binder;
    }
}
