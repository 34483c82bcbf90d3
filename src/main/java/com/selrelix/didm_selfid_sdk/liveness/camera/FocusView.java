/*
 * Covers the view with a blurred, translucent color everywhere except an oval with the same insets
 * as AnimatedArc, 15% of the width at each side and 20% of the height at top and bottom.
 */
package com.selrelix.didm_selfid_sdk.liveness.camera;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View {
    public Paint focusPaint;
    public final Context context;
    public String focusColor;

    public FocusView(Context context) {
        super(context);
        this.context = context;
        this.setFocusable(true);
        initPaint();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        focusPaint = new Paint();
        // focusColor is still null during construction, so the resource color applies; alpha 157
        // of 255 then replaces the color's own alpha, leaving it partly see-through.
        focusPaint.setColor(focusColor != null ? Color.parseColor(focusColor) : context.getResources().getColor(2131099769));
        focusPaint.setAlpha(157);
        focusPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float titleMargin = (float) (canvas.getWidth() * 0.15);
        float topMargin = (float) (canvas.getHeight() * 0.20);

        RectF circle = new RectF(titleMargin, topMargin, getWidth() - titleMargin, getHeight() - topMargin);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        Path path = new Path();
        path.addOval(circle, Path.Direction.CCW);
        // Clipping with DIFFERENCE removes the oval from the drawable area, so the full-view
        // rectangle below paints only the surround.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(rectF, focusPaint);
        canvas.save();
    }
}
