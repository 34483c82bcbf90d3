package net.teldalix.did.client;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Icons of the SDK fingerprint screen, handed out as Base64 PNG text that the screen decodes.
 * The real icons are not here: each one is a plain placeholder, a solid square drawn at run time
 * in the colour the screen gives the matching state text (grey to ask for a touch, red for an
 * error, green for success).
 */
public class ImageResources {

    private static final int SIZE = 48;

    /** The "touch the sensor" icon. */
    public static String getPngImageOne() {
        return placeholder(Color.GRAY);
    }

    /** The error icon. */
    public static String getPngImageTwo() {
        return placeholder(Color.parseColor("#d43e3f"));
    }

    /** The success icon. */
    public static String getPngImageThree() {
        return placeholder(Color.parseColor("#ccd92e"));
    }

    private static String placeholder(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
