/*
 * A NestedScrollView that scrolls only while scrollingEnabled is true. Otherwise both touch
 * callbacks return false before reaching the superclass, so drags are not turned into scrolling.
 */
package com.selrelix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    
    /**
     * Starts false, so a freshly inflated view does not scroll until setScrollingEnabled(true) or
     * a direct write to this public field.
     */
    public boolean scrollingEnabled = false;
    
    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
    
    public void setScrollingEnabled(boolean scrollable) {
        this.scrollingEnabled = scrollable;
    }
}
