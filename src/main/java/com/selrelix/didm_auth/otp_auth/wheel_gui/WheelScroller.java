/*
 * Converts vertical drags, flings and timed scrolls into pixel deltas for a ScrollListener. Drags
 * are reported straight from onTouchEvent, while flings and smoothScrollBy run a Scroller that a
 * Handler advances one message at a time. The scrollActive flag pairs one onScrollStart with one
 * onScrollStop per scroll.
 */
package com.selrelix.didm_auth.otp_auth.wheel_gui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {

    public interface ScrollListener {
        void onScrollStart();
        void onScrollStop();
        void onTouchReleased();
        void onScrollBy(int offset);
    }

    private final Context context;
    private final ScrollListener listener;
    private final GestureDetector gestureDetector;
    private Scroller scroller;
    private float lastTouchY;
    private boolean scrollActive;
    private int scrollPosition;

    public WheelScroller(Context context, ScrollListener listener) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollPosition = 0;
                // Velocity is negated here and the handler's delta (previous minus current)
                // negates it again, so a fling keeps moving in the drag direction.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                startScrollCheck();
                return true;
            }
        });
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    private void beginScroll() {
        if (!scrollActive) {
            scrollActive = true;
            listener.onScrollStart();
        }
    }

    public void endScroll() {
        if (scrollActive) {
            listener.onScrollStop();
            scrollActive = false;
        }
    }

    private void finishScroll() {
        listener.onTouchReleased();
        postScrollMessage(1);
    }

    private void startScrollCheck() { postScrollMessage(0); }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastTouchY = event.getY();
            // A new touch stops any running animation and drops queued steps.
            this.scroller.forceFinished(true);
            cancelScrollMessages();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Example: lastTouchY 100.0 and Y 100.6 give delta 0 and leave lastTouchY unchanged,
            // so at Y 101.2 the delta becomes 1.
            int delta = (int) (event.getY() - this.lastTouchY);
            if (delta != 0) {
                beginScroll();
                listener.onScrollBy(delta);
                this.lastTouchY = event.getY();
            }
        }
        // The up event counts as handled only when onFling has started a fling; otherwise the
        // release phase begins at once.
        if (!this.gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        // Returning true keeps the rest of the gesture coming to this scroller.
        return true;
    }

    // Scrolling
    public void stopScroll() { this.scroller.forceFinished(true); }

    public void setInterpolator(Interpolator interpolator) {
        this.scroller.forceFinished(true);
        this.scroller = new Scroller(this.context, interpolator);
    }

    /**
     * A time of 0 means 400 ms. Example: distance 100 with steps at Y 30 and Y 100 reports -30,
     * then -70.
     */
    public void smoothScrollBy(int distance, int time) {
        this.scroller.forceFinished(true);
        this.scrollPosition = 0;
        this.scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        postScrollMessage(0);
        beginScroll();
    }

    // Message Handling
    private static final int MSG_SCROLL = 0;

    /**
     * Cancelling first keeps at most one step queued, so two loops never drive the scroller at the
     * same time.
     */
    private void postScrollMessage(int message) {
        cancelScrollMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    private void cancelScrollMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    // Advances the scroller step by step; once finished, message 0 leads to the touch release
    // handling and message 1 ends the scroll.
    private final Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int offset = scroller.getCurrY();
            int delta = scrollPosition - offset;
            scrollPosition = offset;
            if (delta != 0) {
                listener.onScrollBy(delta);
            }
            // Offsets are ints, so this fires once the current Y equals the final Y and ends the
            // animation without waiting out the rest of its duration.
            if (Math.abs(offset - scroller.getFinalY()) < 1)
                scroller.forceFinished(true);
            if (!scroller.isFinished()) {
                this.sendEmptyMessage(msg.what);
            } else if (msg.what == WheelScroller.MSG_SCROLL) {
                finishScroll();
            } else {
                endScroll();
            }
        }
    };
}
