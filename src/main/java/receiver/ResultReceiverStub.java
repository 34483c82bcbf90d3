/*
 * Supplies the binder that ResultReceiver.writeToParcel writes, and keeps a reference to that
 * receiver.
 */
package receiver;

public final class ResultReceiverStub extends ReceiverBase
{

    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver resultreceiver)
    {
        receiver = resultreceiver;
    }
}
