package net.teldalix.did.common.camera;

import android.view.SurfaceHolder;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Links the session to the surface lifecycle. Creation passes the holder to the session, and
 * destruction calls stop().
 */
class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    final CameraSource session;
    final CameraFactory factory;

    PreviewSurfaceCallback(CameraFactory factory, CameraSource session) {
        this.factory = factory;
        this.session = session;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            session.start(surfaceHolder);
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
        // CameraPreview.release also calls stop() on this session, so both paths can reach it.
        session.stop();
    }
}
