/*
 * RecyclerView that ignores drags until setScrollingEnabled(true); until then the super handlers
 * are skipped, so no scroll starts.
 */
package net.teldalix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/***
 * RecyclerView that ignores touch events until scrolling is enabled.
 */
public class LockableRecycleView extends RecyclerView {
    private boolean scrollingEnabled = false;

    public LockableRecycleView(Context context) {
        super(context);
    }

    public LockableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, touches on the list itself are reported as unhandled; item views still get
        // them because interception is off.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean value) {
        scrollingEnabled = value;
    }
}
