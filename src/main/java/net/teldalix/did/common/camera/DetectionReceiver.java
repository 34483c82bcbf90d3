/*
 * Adapter that turns barcode detection batches from the detector into single string results for a
 * DetectionListener.
 */
package net.teldalix.did.common.camera;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

class DetectionReceiver implements Detector.Processor<Barcode>  {

    final DetectionListener listener;
    final CameraFactory factory;

    DetectionReceiver(CameraFactory factory, DetectionListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void release() {
        // Work is done in the receiveDetections
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> barcodes = detections.getDetectedItems();
        // Other barcodes in the same batch are ignored; valueAt(0) is the entry with the smallest
        // key in the SparseArray.
        if (barcodes.size() != 0) {
            listener.onDetected(barcodes.valueAt(0).rawValue);
        }
    }

}
