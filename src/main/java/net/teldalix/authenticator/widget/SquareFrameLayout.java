package net.teldalix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 
 * SquareFrameLayout to measure always a perfect square.
 * The width measure spec is used for both the width and the height.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so the height spec is ignored. For
        // example, an EXACTLY 300px width measures as 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
