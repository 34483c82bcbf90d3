/*
 * Draws the adapter's texts one font spacing apart, centred horizontally, with the current item on
 * the vertical centre. setCurrentItem stores the new index at once. When the change is animated, a
 * ValueAnimator moves scrollingOffset from the signed row distance to 0 and redraws on each frame.
 * An adapter must be set before setCurrentItem, which reads its count.
 */
package net.teldalix.did.otp_auth.wheel_gui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;

import net.teldalix.did.otp_auth.wheel_gui.adapter.TokenWheelAdapter;

/**
 * A vertical wheel showing the adapter's items, the current one in the middle. An animated change
 * rolls the wheel to the new item.
 */
public class WheelView extends View {

    private static final int SCROLL_DURATION = 400;

    private TokenWheelAdapter viewAdapter;
    private int visibleItems = 1;
    private boolean cyclic;
    private Interpolator interpolator;
    private int currentItem;
    /** How many items the drawing still lies away from the current item while rolling. */
    private float scrollingOffset;
    private ValueAnimator animator;

    public WheelView(Context context) {
        super(context);
    }

    public void setViewAdapter(TokenWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        // The row count sets the measured height, so a new layout is requested.
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter.getItemsCount();
        // Cyclic indexes wrap, e.g. -1 with 10 items becomes 9; other indexes clamp to 0..count-1.
        // With no items, a cyclic wheel throws ArithmeticException from the modulo.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (animator != null) {
            // end() jumps a running roll to its end value 0, so the new distance starts from a
            // settled wheel, even when the index is unchanged.
            animator.end();
        }
        int distance = index - currentItem;
        if (distance == 0) {
            return;
        }
        // A cyclic wheel rolls the shorter way round, e.g. from 9 to 0 by one item.
        if (cyclic && Math.abs(distance) > count / 2) {
            distance -= Integer.signum(distance) * count;
        }
        currentItem = index;
        if (!animated) {
            scrollingOffset = 0;
            invalidate();
            return;
        }
        // Starting at distance keeps the old item centred at first. Going from 9 to 0 gives
        // distance 1, so row -1 (item 9) sits at -1 + 1 = 0, the centre.
        animator = ValueAnimator.ofFloat(distance, 0);
        animator.setDuration(SCROLL_DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollingOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int getItemHeight() {
        return (int) Math.ceil(viewAdapter.getPaint().getFontSpacing());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewAdapter == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Paint paint = viewAdapter.getPaint();
        // The width is one "0" glyph plus 40% of the text size as margin.
        int width = (int) Math.ceil(paint.measureText("0") + paint.getTextSize() * 0.4f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(visibleItems * getItemHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        Paint paint = viewAdapter.getPaint();
        int count = viewAdapter.getItemsCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // ascent is negative, so this shift puts the text's middle, not its baseline, on each
        // row's line.
        float baselineShift = -(paint.descent() + paint.ascent()) / 2f;
        // One row past the visible half is drawn on each side, e.g. 3 visible items give rows
        // -2..2.
        int half = visibleItems / 2 + 1;
        // Item i (relative to the current one) is drawn i + scrollingOffset items below the centre.
        int first = (int) Math.floor(-scrollingOffset) - half;
        // Floor and ceil widen the range while rolling, e.g. offset 0.5 with half 2 gives rows
        // -3..2.
        int last = (int) Math.ceil(-scrollingOffset) + half;
        for (int i = first; i <= last; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (i + scrollingOffset) * itemHeight + baselineShift;
            canvas.drawText(viewAdapter.getItemText(index), getWidth() / 2f, y, paint);
        }
    }
}
