/*
 * Parcelable whose parcel form is only a binder. writeToParcel wraps this object in a
 * ResultReceiverStub on first use and writes that stub's binder, and ResultReceiverCreator
 * rebuilds the receiving side. onReceiveResult is an empty hook.
 */
package receiver;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver
    implements Parcelable
{

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new ResultReceiverCreator();
    public IResultReceiver remote;

    public final int describeContents()
    {
        return 0;
    }

    public void onReceiveResult(int i, Bundle bundle)
    {
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        // The lock keeps two concurrent writes from creating two stubs.
        synchronized (this)
        {
            if (remote == null)
                remote = new ResultReceiverStub(this);
            parcel.writeStrongBinder(this.remote.asBinder());
        }
    }
}
