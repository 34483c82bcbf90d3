/*
 * Tracker for a single detected barcode that reacts only to its first sighting. onNewItem hands
 * the barcode to a BarcodeListener, and the update, missing and done callbacks do nothing.
 */
package net.teldalix.authenticator.qr_capture;

import android.content.Context;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class QrResultProcessor extends Tracker<Barcode> {

    private BarcodeListener listener;

    /**
     * QrCaptureActivity implements this to receive each newly tracked barcode.
     */
    public interface BarcodeListener{
        void onBarcodeDetected(Barcode detectionResult);
    }

    QrResultProcessor(Context context, BarcodeListener listener){
        this.listener = listener;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
    }

    // Forwards each newly detected barcode to the listener.
    @Override
    public void onNewItem(int id, Barcode item) {
        // These checks let a tracker built with a null listener, or given a null item, ignore the
        // event.
        if(listener != null && item != null){
            listener.onBarcodeDetected(item);
        }
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
    }
}
