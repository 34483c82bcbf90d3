package net.teldalix.authenticator.utils.views;

import android.util.DisplayMetrics;
import android.util.TypedValue;

class DimensionConverter {

    /**
     * This method converts density independent pixels to device
     * specific pixels.
     *
     * @param dp         A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param metrics    The display metrics of the device
     * @return An int value to represent px (pixels) equivalent to dp (density independent pixels) depending on device density
     */
    public static int toPixels(float dp, DisplayMetrics metrics) {
        // The cast truncates instead of rounding. For example, 3dp at density 1.5 is 4.5px and is
        // returned as 4.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                metrics);
    }

}
