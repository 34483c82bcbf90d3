/*
 * Builds the camera session, surface callback and detection receiver that CameraPreview wires
 * together. The session feeds a barcode detector, the receiver forwards results to a listener, and
 * the callback starts the session once the surface exists.
 */
package net.teldalix.did.common.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public class CameraFactory {
    /**
     * Takes height then width, the reverse order of the builder call below.
     */
    CameraSource createSession(Context context, int height, int width, BarcodeDetector detector) {
        CameraSource.Builder builder = new CameraSource.Builder(context, detector);
        builder.setFacing(0);
        builder.setRequestedPreviewSize(width, height);
        builder.setRequestedFps(60.0f);
        builder.setAutoFocusEnabled(true);
        return builder.build();
    }

    @SuppressLint("MissingPermission")
    SurfaceHolder.Callback createCallback(CameraSource session, SurfaceHolder holder) {

        return new PreviewSurfaceCallback(this, session);
    }

    Detector.Processor<Barcode> createDetectionReceiver(final DetectionListener detectionListener) {
        return new DetectionReceiver(this, detectionListener);
    }

}
