/*
 * Produces a SurfaceView showing a live camera feed scanned for barcodes, and passes each
 * detection to the caller's listener. createPreview checks camera permission, builds the detector
 * with its receiver, builds the session from that detector, and hooks a surface callback that
 * starts the session when the surface is created. release stops that session.
 */
package net.teldalix.did.common.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public class CameraPreview implements PreviewProvider {
    private final Context context;
    private final CameraFactory factory;
    private final int width;
    private final int height;

    private CameraSource session;

    public CameraPreview(Context context, int width, int height, CameraFactory factory) {
        this.context = context;
        // The fields hold the swapped values. CameraFactory.createSession takes height before
        // width, which swaps them back, so new CameraPreview(ctx, 640, 480, f) reaches the builder
        // as setRequestedPreviewSize(640, 480). Changing one swap without the other flips the size.
        this.width = height;
        this.height = width;
        this.factory = factory;
    }

    /**
     * On API 23 and later a missing CAMERA grant becomes a CameraAccessException. Below that level
     * nothing is checked, since permissions are granted at install.
     */
    private void ensureCameraPermission() throws CameraAccessException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lacksPermissions()) {
                throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "Permission denied for camera access");
            }
        }
    }

    @TargetApi(23)
    private boolean lacksPermissions() {
        return context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View createPreview(DetectionListener detectionListener) {
        // A denied permission makes the method log and return null, so callers must handle a null
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                ensureCameraPermission();
            } catch (Exception exception) {
                Log.d("", exception.getMessage());
                return null;
            }
        }

        BarcodeDetector detector = new BarcodeDetector.Builder(context).build();

        Detector.Processor<Barcode> receiverObject = factory.createDetectionReceiver(detectionListener);

        detector.setProcessor(receiverObject);

        session = factory.createSession(context, width, height, detector);

        SurfaceView preview = new SurfaceView(context);

        // Nothing starts here; the camera begins only when the surface is created and the callback
        // calls start.
        SurfaceHolder.Callback callback = factory.createCallback(session, preview.getHolder());

        preview.getHolder().addCallback(callback);

        return preview;
    }

    @Override
    public void release() {
        // Null until createPreview has built a session, so calling release before that does
        // nothing.
        if (session != null) {
            session.stop();
        }

    }

}
