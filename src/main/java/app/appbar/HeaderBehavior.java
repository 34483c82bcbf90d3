/*
 * Turns vertical drags on a CoordinatorLayout child into offset changes and turns a release into a
 * fling that a posted runnable advances frame by frame. g decides interception: a down starts a
 * drag when the child can be dragged, and a move past the touch slop claims the gesture. r then
 * shifts the offset on each move and starts the fling on release. Both methods share the active
 * pointer, the last Y and a velocity tracker that lives only from a down to the gesture's end.
 */
package app.appbar;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.math.MathHelper;

/**
 * Behaviour customizado que rastreia o touch e faz dispatch de gestos
 * de scroll para a sub-classe implementar a lógica de header.
 * Estende {@link HeaderBehaviorBase} e gerencia {@link VelocityTracker}
 * para suportar fling animation via {@link OverScroller}.
 *
 * A sub-classe pode sobrescrever {@link #canDragView}, {@link #getMaxOffset},
 * {@link #getMinOffset}, e {@link #onFlingFinished}.
 */
public abstract class HeaderBehavior extends HeaderBehaviorBase {

  /**
   * -1 means that no pointer is being tracked.
   */
  public int activePointerId;
  public int lastTouchY;
  public boolean isDragging;
  /**
   * Stays -1 until the first intercept check, which reads the scaled slop once.
   */
  public int touchSlop;
  public VelocityTracker velocityTracker;
  /**
   * The pending fling frame callback, removed before a new fling so that two callbacks never drive
   * the scroller at once.
   */
  public DelegatingRunnable flingRunnable;
  public OverScroller scroller;

  public HeaderBehavior() {
    activePointerId = -1;
    touchSlop = -1;
  }

  public HeaderBehavior(int value) {
    super(value);
    activePointerId = -1;
    touchSlop = -1;
  }

  @Override
  public final boolean g(CoordinatorLayout parent, View child, MotionEvent ev) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }
    // Action 2 is ACTION_MOVE: while dragging, a move past the slop is intercepted and becomes the
    // new reference Y.
    if (ev.getActionMasked() == 2 && isDragging) {
      int pId = activePointerId;
      if (pId == -1) return false;
      int idx = ev.findPointerIndex(pId);
      if (idx == -1) return false;
      int currY = (int) ev.getY(idx);
      if (Math.abs(currY - lastTouchY) > touchSlop) {
        lastTouchY = currY;
        return true;
      }
    }

    // Action 0 is ACTION_DOWN: it clears the pointer and decides afresh whether this gesture can
    // drag.
    if (ev.getActionMasked() == 0) {
      activePointerId = -1;
      int downX = (int) ev.getX();
      int downY = (int) ev.getY();
      isDragging = canDragView(child) && parent.p(child, downX, downY);
      if (isDragging) {
        lastTouchY = downY;
        activePointerId = ev.getPointerId(0);
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
        }
        OverScroller s = scroller;
        // A down while a fling is still running stops the fling and intercepts, so the finger
        // catches the header.
        if (s != null && !s.isFinished()) {
          s.abortAnimation();
          return true;
        }
      }
    }
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }
    return false;
  }

  @Override
  public final boolean r(CoordinatorLayout parent, View child, MotionEvent ev) {
    int a = ev.getActionMasked();
    boolean startFling = false;

    // Action 1 is ACTION_UP: velocity is computed in pixels per second, and the fling is bounded
    // to offsets from -getMaxOffset up to 0, e.g. a 200px child with the default bound gives
    // [-200, 0].
    if (a == 1) {
      VelocityTracker vt = velocityTracker;
      if (vt != null) {
        vt.addMovement(ev);
        velocityTracker.computeCurrentVelocity(1000);
        float vy = velocityTracker.getYVelocity(activePointerId);
        int raw = -getMaxOffset(child);
        DelegatingRunnable fr = flingRunnable;
        if (fr != null) {
          child.removeCallbacks(fr);
          flingRunnable = null;
        }
        OverScroller os = scroller;
        if (os == null) {
          scroller = new OverScroller(child.getContext());
        }
        OverScroller s = scroller;
        s.fling(0, getOffset(), 0, Math.round(vy), 0, 0, raw, 0);
        OverScroller s2 = scroller;
        if (s2.computeScrollOffset()) {
          DelegatingRunnable dr = new DelegatingRunnable(this, parent, child);
          flingRunnable = dr;
          child.postOnAnimation(dr);
        } else {
          onFlingFinished(parent, child);
        }
        // Returning true after a fling keeps the release consumed even though isDragging is
        // cleared below.
        startFling = true;
      }
      isDragging = false;
      activePointerId = -1;
      VelocityTracker vt2 = velocityTracker;
      if (vt2 != null) {
        vt2.recycle();
        velocityTracker = null;
      }
    } else if (a != 2) {
      // Action 3 is ACTION_CANCEL: drag state and tracker are dropped without a fling.
      if (a == 3) {
        isDragging = false;
        activePointerId = -1;
        VelocityTracker vt3 = velocityTracker;
        if (vt3 != null) {
          vt3.recycle();
          velocityTracker = null;
        }
      } else if (a == 6) {
        int pointerIndex = ev.getActionIndex();
        int idx = pointerIndex == 0 ? 1 : 0;
        activePointerId = ev.getPointerId(idx);
        lastTouchY = (int) (ev.getY(idx) + 0.5F);
      }
    } else {
      int pointerIndex = ev.findPointerIndex(activePointerId);
      if (pointerIndex == -1) return false;
      int y = (int) ev.getY(pointerIndex);
      // A finger moving up gives a positive delta that lowers the offset, e.g. last Y 300 and now
      // 280 give delta 20, so offset 0 becomes -20, bounded to [getMinOffset, 0].
      int deltaY = lastTouchY - y;
      lastTouchY = y;
      int minOffset = getMinOffset(child);
      applyScrollOffset(parent, child, getScrollingOffset() - deltaY, minOffset, 0);
    }

    VelocityTracker vt4 = velocityTracker;
    if (vt4 != null) {
      vt4.addMovement(ev);
    }
    return isDragging || startFling;
  }

  public boolean canDragView(View view) { return false; }
  public int getMaxOffset(View view) { return view.getHeight(); }
  public int getMinOffset(View view) { return -view.getHeight(); }
  public void onFlingFinished(CoordinatorLayout parent, View child) {}

  public int applyScrollOffset(
      CoordinatorLayout parent, View child, int offset, int min, int max) {
    int current = getOffset();
    // Nothing moves when min is 0 or when the current offset already lies outside [min, max].
    if (min != 0 && current >= min && current <= max) {
      int clamped = MathHelper.clamp(offset, min, max);
      if (current != clamped) {
        OffsetHelper helper = offsetHelper;
        if (helper != null) {
          helper.setOffset(clamped);
        } else {
          pendingOffset = clamped;
        }
        // Returns the distance consumed, e.g. current -10, request -300 and range [-200, 0] clamp
        // to -200 and return 190.
        return current - clamped;
      }
    }
    return 0;
  }

  public final void scrollToOffset(CoordinatorLayout parent, View child, int offset) {
    // The full int range makes the clamp a no-op, so any offset different from the current one is
    // applied as given.
    applyScrollOffset(parent, child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }
}
