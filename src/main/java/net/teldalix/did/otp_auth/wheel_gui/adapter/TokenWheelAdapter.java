package net.teldalix.did.otp_auth.wheel_gui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The numbers minValue to maxValue of one token digit wheel, drawn with the given text style, size
 * (pixels) and colour ("#RRGGBB", "#AARRGGBB" or the same without '#').
 */
public class TokenWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final Paint paint;

    public TokenWheelAdapter(Context context, int minValue, int maxValue, int textStyle, int textSize, String textColor) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.defaultFromStyle(textStyle));
        paint.setColor(Color.parseColor(textColor.startsWith("#") ? textColor : "#" + textColor));
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    public Paint getPaint() {
        return paint;
    }
}
