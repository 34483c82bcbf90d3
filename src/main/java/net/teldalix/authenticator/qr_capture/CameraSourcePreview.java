/*
 * Hosts a SurfaceView and starts a CameraSource on it only when two conditions hold: a source has
 * been set and the surface exists. Either can happen first. setCameraSource sets startRequested,
 * the surface callback sets surfaceReady, and whichever comes second calls startIfReady. An
 * IOException from a start inside the surface callback is logged, while one from setCameraSource
 * is thrown to the caller.
 */
package net.teldalix.authenticator.qr_capture;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends FrameLayout {

    private SurfaceView surfaceView;
    /**
     * Cleared after a successful start, so a later surfaceCreated does not start the same source
     * again.
     */
    private boolean startRequested;
    private boolean surfaceReady;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        startRequested = false;
        surfaceReady = false;

        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(this.surfaceView);
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceReady) {
            cameraSource.start(surfaceView.getHolder());
            // Reached only if start did not throw. After an IOException the flag stays set, and
            // the next surfaceCreated tries again.
            startRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            try {
                startIfReady();
            }catch (IOException ex){
                Log.e("CameraSourcePreview", "Could not start camera source.", ex);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    }

    public void release() {
        // Clearing the reference makes later stop calls do nothing until a new source is set.
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    public void setCameraSource(CameraSource cameraSource) throws IOException {
        // A null argument stops the current source before the reference is dropped, but does not
        // release it.
        if(cameraSource == null){
            stop();
        }

        this.cameraSource = cameraSource;

        if(this.cameraSource != null){
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if(this.cameraSource != null){
            this.cameraSource.stop();
        }
    }
}
