// Stand-in for Play Services Vision's CameraSource (play-services-vision is not served here). There
// is no camera: while started, it grabs a frame from the image file that standin.camera.CameraScene
// names (about fps times a second, on the main looper) and hands it to its Detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

import standin.camera.CameraScene;

public class CameraSource {

    private final Detector<?> detector;
    private final long frameDelayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable grabFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            Frame frame = CameraScene.grabFrame();
            if (frame != null) {
                detector.receiveFrame(frame);
            }
            if (running) {
                handler.postDelayed(this, frameDelayMillis);
            }
        }
    };

    private CameraSource(Detector<?> detector, float fps) {
        this.detector = detector;
        this.frameDelayMillis = (long) (1000 / fps);
    }

    /**
     * This stub ignores the surface holder and draws no preview, unlike the library, which shows
     * the camera image on it.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        return start();
    }

    public CameraSource start() throws IOException {
        if (!running) {
            running = true;
            handler.post(grabFrame);
        }
        return this;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(grabFrame);
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Detector<?> detector;
        private float fps = 30.0f;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * This stub ignores facing, preview size and autofocus, which the library uses to set up
         * the camera.
         */
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, fps);
        }
    }
}
