/*
 * A CoordinatorLayout whose touch handling can be switched off. While scrollingEnabled is false,
 * both touch callbacks return false without calling the superclass, so the layout neither
 * intercepts nor consumes touches.
 */
package com.selrelix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class LockableCoordinatorLayout extends CoordinatorLayout {
    
    /**
     * Defaults to false, so touches are ignored until setScrollingEnabled(true) is called or this
     * public field is written directly.
     */
    public boolean scrollingEnabled = false;
    
    public LockableCoordinatorLayout(Context context, AttributeSet attrs) {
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
