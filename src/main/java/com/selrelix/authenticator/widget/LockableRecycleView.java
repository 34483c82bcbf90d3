/*
 * A RecyclerView whose touch-driven scrolling is gated by scrollingEnabled. While it is false, the
 * list neither intercepts nor consumes touches, so child item views still receive events because
 * nothing intercepts them.
 */
package com.selrelix.authenticator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class LockableRecycleView extends RecyclerView {
    
    /**
     * False by default, so the list stays fixed until setScrollingEnabled(true) is called or this
     * field is set.
     */
    public boolean scrollingEnabled = false;
    
    public LockableRecycleView(Context context, AttributeSet attrs) {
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
