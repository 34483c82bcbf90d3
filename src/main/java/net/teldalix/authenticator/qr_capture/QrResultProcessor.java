package net.teldalix.authenticator.qr_capture;

import android.content.Context;

import d.a.a.a.j.f_2;

/**
 * Only the forwarding callback has any effect; the other overrides are empty. A null listener or
 * item is dropped silently.
 */
public class QrResultProcessor extends f_2<d.a.a.a.j.g.a_2> {

    private BarcodeListener listener;

    public interface BarcodeListener{
        void onBarcodeDetected(d.a.a.a.j.g.a_2 detectionResult);
    }

    QrResultProcessor(Context context, BarcodeListener listener){
        this.listener = listener;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(d.a.a.a.j.b_2.a_2<d.a.a.a.j.g.a_2> detectionResults, d.a.a.a.j.g.a_2 item) {
    }

    // Forwards each newly detected barcode to the listener.
    @Override
    public void a(int id, d.a.a.a.j.g.a_2 item) {
        if(listener != null && item != null){
            listener.onBarcodeDetected(item);
        }
    }

    @Override
    public void a(d.a.a.a.j.b_2.a_2<d.a.a.a.j.g.a_2> detectionResults) {
    }
}
