package camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraLookup {
    private CameraLookup() {}

    /**
     * Locate a physical camera with the given ID, or the first back-facing camera if none is specified.
     *
     * @param type The ID of the camera to open, or a negative value for no preference.
     * @return The ID of the camera that should be opened, or -1 if there is none.
     */
    public static int findCameraId(int type) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w("ca.a", "No cameras!");
            return -1;
        }

        // Any negative type means no preference; an explicit ID is returned as is, whichever way
        // that camera faces.
        boolean explicitRequest = type >= 0;

        if (!explicitRequest) {
            // No preference, pick the first back facing camera that is available
            for (type = 0; type < numCameras; type++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(type, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }

        // After the search, type equals numCameras only if no camera faces back; an explicit ID
        // past the last camera gives -1, never a fallback.
        if (type < numCameras) {
            return type;
        } else if (explicitRequest) {
            return -1;
        } else {
            // No back facing camera found, fall back to the first camera
            return 0;
        }
    }
}
