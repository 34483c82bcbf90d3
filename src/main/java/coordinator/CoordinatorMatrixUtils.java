/*
 * Builds the matrix that maps a descendant view's coordinates into a CoordinatorLayout by walking
 * up the parent chain and composing each level's position, scroll and own transform.
 */
package coordinator;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CoordinatorMatrixUtils
{

    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void computeDescendantMatrix(CoordinatorLayout coordinatorlayout, View view, Matrix matrix)
    {
        ViewParent viewparent = view.getParent();
        if ((viewparent instanceof View) && viewparent != coordinatorlayout)
        {
            View view1 = (View)viewparent;
            // Ancestors are handled first, so each later pre-operation applies inside their
            // transform; the walk stops at the layout or at a parent that is not a View.
            computeDescendantMatrix(coordinatorlayout, view1, matrix);
            matrix.preTranslate(-view1.getScrollX(), -view1.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity())
        {
            matrix.preConcat(view.getMatrix());
        }
    }

    private CoordinatorMatrixUtils()
    {
    }

}
