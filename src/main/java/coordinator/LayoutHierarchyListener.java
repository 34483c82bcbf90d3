/*
 * Receives child add and remove events of a CoordinatorLayout and forwards them to the layout's
 * own mOnHierarchyChangeListener when one is set. On removal the layout first runs
 * onChildViewsChanged(2), so its handling comes before the forwarded callback.
 */
package coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutHierarchyListener
    implements ViewGroup.OnHierarchyChangeListener
{

    public final CoordinatorLayout layout;

    public LayoutHierarchyListener(CoordinatorLayout coordinatorlayout)
    {
        layout = coordinatorlayout;
    }

    public final void onChildViewAdded(View view, View view1)
    {
        if (layout.mOnHierarchyChangeListener != null)
        {
            layout.mOnHierarchyChangeListener.onChildViewAdded(view, view1);
        }
    }

    public final void onChildViewRemoved(View view, View view1)
    {
        CoordinatorLayout coordinatorlayout = layout;
        coordinatorlayout.onChildViewsChanged(2);
        if (layout.mOnHierarchyChangeListener != null)
        {
            layout.mOnHierarchyChangeListener.onChildViewRemoved(view, view1);
        }
    }
}
