/*
 * Rebuilds a ResultReceiver from a parcel that holds only a binder, and attaches the matching
 * IResultReceiver as remote.
 */
package receiver;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiverCreator
    implements Parcelable.Creator
{

    public final Object[] newArray(int i)
    {
        return new ResultReceiver[i];
    }

    public final Object createFromParcel(Parcel parcel)
    {
        // The rebuilt object is a plain ResultReceiver, so its onReceiveResult does nothing.
        ResultReceiver resultreceiver = new ResultReceiver();
        IBinder ibinder = parcel.readStrongBinder();
        int transactionCode = ReceiverBase.code;
        IResultReceiver iresultreceiver;
        // A null binder leaves remote null. Otherwise, queryLocalInterface returns the local
        // object when the binder lives in this process, and that object is used directly if it is
        // an IResultReceiver. Any other case gets a RemoteReceiverProxy around the binder.
        if (ibinder == null)
        {
            iresultreceiver = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (iinterface != null && (iinterface instanceof IResultReceiver))
            {
                iresultreceiver = (IResultReceiver)iinterface;
            } else
            {
                RemoteReceiverProxy proxy = new RemoteReceiverProxy();
                proxy.binder = ibinder;
                iresultreceiver = proxy;
            }
        }
        resultreceiver.remote = iresultreceiver;
        return resultreceiver;
    }

    public ResultReceiverCreator()
    {
    }
}
