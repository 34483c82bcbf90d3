/*
 * Gives MultiProcessor a new QrResultProcessor for each barcode the detector starts tracking.
 * Every tracker shares the context and listener passed in at construction.
 */
package net.teldalix.authenticator.qr_capture;

import android.content.Context;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class QrProcessorFactory implements MultiProcessor.Factory<Barcode> {

    private Context context;
    private QrResultProcessor.BarcodeListener listener;

    public QrProcessorFactory(Context context, QrResultProcessor.BarcodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new QrResultProcessor(context, listener);
    }
}
