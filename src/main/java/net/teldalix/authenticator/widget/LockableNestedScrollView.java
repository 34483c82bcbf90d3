/*
 * NestedScrollView that stays still under the finger until setScrollingEnabled(true); the flag is
 * read on every event, so scrolling can be locked again at any time.
 */
package net.teldalix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/***
 * NestedScrollView that ignores touch events until scrolling is enabled.
 */
public class LockableNestedScrollView extends NestedScrollView {
    private boolean scrollingEnabled = false;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, touches are never intercepted and go straight to the children.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A false return leaves the event unconsumed, so it goes back up to the parent instead of
        // scrolling this view.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean value) {
        scrollingEnabled = value;
    }
}
