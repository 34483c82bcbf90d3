/*
 * Holds the camera preview size and a set of Graphic objects, both guarded by lock.
 * CameraSourcePreview writes the size through setCameraInfo and clears the set while holding the
 * same lock, and onDraw reads both under it, so writers on other threads must synchronize on lock
 * too.
 */
package com.selrelix.didm_selfid_sdk.liveness.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

import overlay.Graphic;

public class GraphicOverlay extends View {
    public final Object lock = new Object();
    public int previewWidth;
    public int previewHeight;
    
    public final HashSet graphics = new HashSet<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized(this.lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }

        // postInvalidate may be called off the UI thread, and here it runs after the lock is
        // released.
        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized(this.lock) {
            drawGraphics: {
                // A zero width or height, as before the first setCameraInfo call, skips reading
                // the canvas size.
                if (this.previewWidth != 0 && this.previewHeight != 0) {
                    int widthScaleFactor = canvas.getWidth();
                    int heightScaleFactor = canvas.getHeight();
                }

                Iterator iterator = this.graphics.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break drawGraphics;
                    }

                    Graphic graphic = (Graphic) iterator.next();
                }
            }
        }
    }
}
