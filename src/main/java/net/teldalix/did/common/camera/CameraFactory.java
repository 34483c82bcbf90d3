package net.teldalix.did.common.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceHolder;

import d.a.a.a.j.a_2;
import d.a.a.a.j.g.b_2;

public class CameraFactory {
    /**
     * The parameters are height then width, the reverse of the builder call below. CameraPreview
     * relies on this to undo its own swap.
     */
    a_2 createSession(Context context, int height, int width, b_2 detector) {
        a_2.a_3 builder = new a_2.a_3(context, detector);
        builder.a(0);
        builder.a(width, height);
        builder.a(60.0f);
        builder.a(true);
        return builder.a();
    }

    @SuppressLint("MissingPermission")
    SurfaceHolder.Callback createCallback(a_2 session, SurfaceHolder holder) {

        return new PreviewSurfaceCallback(this, session);
    }

    /**
     * Each call returns a new receiver bound to the given listener.
     */
    d.a.a.a.j.b_2.b_3<d.a.a.a.j.g.a_2> createDetectionReceiver(final DetectionListener detectionListener) {
        return new DetectionReceiver(this, detectionListener);
    }

}
