/*
 * CoordinatorLayout whose touch handling hangs on a flag that starts false, so it neither
 * intercepts nor consumes touches until setScrollingEnabled(true) is called.
 */
package net.teldalix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/***
 * CoordinatorLayout that ignores touch events until scrolling is enabled.
 */
public class LockableCoordinatorLayout extends CoordinatorLayout {
    private boolean scrollingEnabled = false;

    public LockableCoordinatorLayout(Context context) {
        super(context);
    }

    public LockableCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, returning false without calling super leaves every touch to the child
        // views.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean value) {
        scrollingEnabled = value;
    }
}
