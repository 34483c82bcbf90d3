package net.teldalix.did.common.camera;

import android.view.SurfaceHolder;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import d.a.a.a.j.a_2;

import java.io.IOException;

/**
 * Links the session to the surface lifecycle. Creation passes the holder to the session, and
 * destruction calls b().
 */
class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    final a_2 session;
    final CameraFactory factory;

    PreviewSurfaceCallback(CameraFactory factory, a_2 session) {
        this.factory = factory;
        this.session = session;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            session.a(surfaceHolder);
        } catch (IOException e) {
            LogUtils.logWarningWithPriority(
                    PreviewSurfaceCallback.class.getCanonicalName(),
                    "getSurfaceHolderCallback",
                    e.getMessage(),
                    LogMessagePriority.NOT_IMPORTANT_NOT_URGENT
            );
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // CameraPreview.release also calls b() on this session, so both paths can reach it.
        session.b();
    }
}
