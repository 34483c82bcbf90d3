// Stand-in for Play Services Vision's Tracker (play-services-vision is not served here): follows one
// detected item across frames for the stand-in MultiProcessor; every callback does nothing by default.
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
