package net.teldalix.did.common.camera;

import android.util.SparseArray;

import d.a.a.a.j.b_2;
import d.a.a.a.j.g.a_2;

class DetectionReceiver implements b_2.b_3<a_2>  {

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
    public void receiveDetections(b_2.a_2<a_2> detections) {
        // Only the first entry is reported, and an empty array reports nothing. valueAt(0) is the
        // entry with the smallest key, because SparseArray keeps its keys sorted.
        SparseArray<a_2> barcodes = detections.a();
        if (barcodes.size() != 0) {
            listener.onDetected(barcodes.valueAt(0).d);
        }
    }

}
