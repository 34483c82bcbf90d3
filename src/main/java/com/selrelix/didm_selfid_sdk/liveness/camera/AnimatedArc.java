/*
 * Draws a stroked, unfilled arc inside a box inset 15% of the width at each side and 20% of the
 * height at top and bottom. The constructors and setArcColor set the angles and paint, and onDraw
 * reads startAngle, sweepAngle and arcPaint on every pass, so a changed field shows at the next
 * redraw.
 */
package com.selrelix.didm_selfid_sdk.liveness.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedArc extends View {
    public final Paint arcPaint = new Paint();
    public int startAngle;
    public int sweepAngle;
    /**
     * Full sweep given to the six-argument constructor, or 360 from initPaint; sweepAngle is the
     * part actually drawn.
     */
    public int totalSweep;
    public String arcColor;

    public final Rect clipBounds = new Rect();
    public final RectF arcBounds = new RectF();

    public AnimatedArc(Context context) {
        super(context);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        arcPaint.setAntiAlias(true);
        // arcColor is still null when the constructors call this, so the resource color is used
        // until setArcColor replaces it.
        arcPaint.setColor(arcColor != null ? Color.parseColor(arcColor) : context.getResources().getColor(2131099768));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(15);
        startAngle = 0;
        totalSweep = 360;
        sweepAngle = 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float titleMargin = (float) (canvas.getWidth() * 0.15);
        float topMargin = (float) (canvas.getHeight() * 0.20);

        canvas.getClipBounds(clipBounds);
        // Example: a 1000 by 1500 view gives margins 150 and 300, so the arc's box is (150, 300,
        // 850, 1200).
        arcBounds.set(titleMargin, topMargin, getWidth() - titleMargin, getHeight() - topMargin);

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
    }

    public void setArcColor(String color) {
        this.arcColor = color;
        // Color.parseColor throws IllegalArgumentException for an unparseable string, and no
        // invalidate is requested here.
        arcPaint.setColor(Color.parseColor(color));
    }

    public AnimatedArc(Context context, int strokeWidth, String color, int startAngle, int sweepAngle, boolean startFull) {
        super(context);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setColor(Color.parseColor(color));
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(strokeWidth);
        this.startAngle = startAngle;
        this.totalSweep = sweepAngle;
        // With startFull true a sweepAngle of 270 draws 270 degrees at once; with false the drawn
        // sweep starts at 0 and 270 is kept in totalSweep.
        this.sweepAngle = startFull ? sweepAngle : 0;
    }

    public AnimatedArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public AnimatedArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }
}
