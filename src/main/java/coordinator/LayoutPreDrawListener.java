/*
 * Before each draw, has the CoordinatorLayout run onChildViewsChanged(0).
 */
package coordinator;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener
{

    public final CoordinatorLayout layout;

    public LayoutPreDrawListener(CoordinatorLayout coordinatorlayout)
    {
        layout = coordinatorlayout;
    }

    public final boolean onPreDraw()
    {
        layout.onChildViewsChanged(0);
        // Returning true lets the draw go ahead; false would cancel this frame.
        return true;
    }
}
