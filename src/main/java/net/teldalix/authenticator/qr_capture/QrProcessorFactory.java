package net.teldalix.authenticator.qr_capture;

import android.content.Context;

import d.a.a.a.j.e_2;
import d.a.a.a.j.f_2;

public class QrProcessorFactory implements e_2.b_2<d.a.a.a.j.g.a_2> {

    private Context context;
    private QrResultProcessor.BarcodeListener listener;

    public QrProcessorFactory(Context context, QrResultProcessor.BarcodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Makes a separate processor for each barcode, all sharing one listener, so every tracked code
     * reports to the activity.
     */
    @Override
    public f_2<d.a.a.a.j.g.a_2> a(d.a.a.a.j.g.a_2 barcode) {
        return new QrResultProcessor(context, listener);
    }
}
