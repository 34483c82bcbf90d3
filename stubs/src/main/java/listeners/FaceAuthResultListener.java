// Stand-in for the face SDK's result listener and its face recognition, which no registry serves: it passes the
// capture's outcome to the FaceIDAuthAPI that registered it. The face template of a captured image is the mean grey
// level (0..1) of each cell of an 8x8 grid over it, as comma-separated numbers.
package listeners;

import android.graphics.Bitmap;

import com.selrelix.didm_selfid_sdk.liveness.model.LivenessResultListener;

import java.util.Locale;

import net.teldalix.faceid.authenticator.FaceIDAuthAPI;
import net.teldalix.liveness.model.Gesture;

public class FaceAuthResultListener implements LivenessResultListener {

    private static final int GRID = 8;

    private final FaceIDAuthAPI api;

    public FaceAuthResultListener(FaceIDAuthAPI api) {
        this.api = api;
    }

    @Override
    public void onExit() {
        api.onExit();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double[] sums = new double[GRID * GRID];
        int[] counts = new int[GRID * GRID];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                double grey = (((pixel >> 16) & 0xff) + ((pixel >> 8) & 0xff) + (pixel & 0xff)) / (3 * 255.0);
                int cell = (y * GRID / height) * GRID + (x * GRID / width);
                sums[cell] += grey;
                counts[cell]++;
            }
        }
        StringBuilder vector = new StringBuilder();
        for (int i = 0; i < sums.length; i++) {
            if (i > 0) vector.append(',');
            vector.append(String.format(Locale.ROOT, "%.4f", counts[i] == 0 ? 0 : sums[i] / counts[i]));
        }
        FaceIDAuthAPI.parseFaceVector(api, vector.toString());
    }

    @Override
    public void onGestureChallengeTimeout(Gesture gesture) {
        api.onTimeout(gesture);
    }
}
