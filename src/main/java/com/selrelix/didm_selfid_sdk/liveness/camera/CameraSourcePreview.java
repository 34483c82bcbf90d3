/*
 * Hosts a SurfaceView for the camera preview and starts cameraSource on it once both startPending
 * and surfaceCreated are true. onLayout sizes every child to the aspect ratio of the activity's
 * face_bounds view and then retries the start, so a start requested before the surface exists
 * happens on a later layout pass. On start, graphicOverlay gets the preview size ordered for the
 * current orientation and has its graphics cleared under its lock.
 */
package com.selrelix.didm_selfid_sdk.liveness.camera;

import vision.CameraSource;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.selrelix.didm_selfid_sdk.R;

import preview.SurfaceCallback;

import java.io.IOException;

import common.Size;

public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    public final Context context;
    public final SurfaceView surfaceView;
    /**
     * Both flags must be true to start; startCameraIfReady resets only startPending, so each
     * request starts the camera once.
     */
    public boolean startPending;
    public boolean surfaceCreated;

    public CameraSource cameraSource;
    public GraphicOverlay graphicOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startPending = false;
        surfaceCreated = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this, 1));
        addView(surfaceView);
    }

    public final void startCameraIfReady() throws IOException {
        if (startPending && surfaceCreated) {
            // cameraSource must be set whenever startPending is true, or this throws
            // NullPointerException.
            cameraSource.start(surfaceView.getHolder());
            if (graphicOverlay != null) {
                Size size = cameraSource.previewSize;
                int min = Math.min(size.width, size.height);
                int max = Math.max(size.width, size.height);
                int orientation = context.getResources().getConfiguration().orientation;
                // Example: a 1280 by 720 preview is reported as 1280 by 720 in landscape and 720
                // by 1280 in portrait; any other orientation is treated as landscape.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    graphicOverlay.setCameraInfo(max, min, cameraSource.facing);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Swap width and height sizes when in portrait, since it will be rotated by
                    // 90 degrees
                    graphicOverlay.setCameraInfo(min, max, cameraSource.facing);
                } else {
                    Log.d(TAG, "isPortraitMode returning false by default");
                    graphicOverlay.setCameraInfo(max, min, cameraSource.facing);
                }
                // Clearing under lock keeps this in step with GraphicOverlay.onDraw, which walks
                // the same set while holding it.
                synchronized (graphicOverlay.lock) {
                    graphicOverlay.graphics.clear();
                }
                graphicOverlay.postInvalidate();
            }
            startPending = false;
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The context must be an Activity holding face_bounds, or the cast or lookup fails; that
        // view's current size sets the aspect ratio.
        int canvasHeight = ((Activity) context).findViewById(R.id.face_bounds).getHeight();
        int canvasWidth = ((Activity) context).findViewById(R.id.face_bounds).getWidth();

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int tmp = canvasWidth;
            canvasWidth = canvasHeight;
            canvasHeight = tmp;
        } else if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "isPortraitMode returning false by default");
        }

        final int layoutWidth = r - l;
        final int layoutHeight = b - t;

        // Fit the children into the layout while keeping the bounds' aspect ratio
        int childWidth = layoutWidth;
        // Example: in portrait, face_bounds 600 wide by 800 high swaps to 800 and 600, so a 1080
        // by 1920 layout gives height 1080 / 600 * 800 = 1440, which fits; a taller result would
        // be capped at the layout height and the width scaled down.
        int childHeight = (int) (((float) layoutWidth / (float) canvasHeight) * canvasWidth);
        if (childHeight > layoutHeight) {
            childHeight = layoutHeight;
            childWidth = (int) (((float) layoutHeight / (float) canvasWidth) * canvasHeight);
        }

        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }

        try {
            startCameraIfReady();
        } catch (IOException e) {
            // A failed start is only logged, so layout completes and startPending stays true for
            // the next pass.
            Log.e(TAG, "Could not start camera source.", e);
        }
    }
}
