// Stand-in for Play Services Vision's Detector (play-services-vision is not served here): detects
// items in the frames the stand-in CameraSource delivers and hands each result to its Processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        Processor<T> target = processor;
        if (target != null) {
            target.receiveDetections(new Detections<>(items));
        }
    }

    public void release() {
        Processor<T> target = processor;
        processor = null;
        if (target != null) {
            target.release();
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
