/*
 * Pushes each animated fraction into the drawable given at construction and, when the layout's x
 * is also a ShapeBackgroundDrawable, into that one as well. It then notifies the entries of the
 * layout's s collection through a().
 */
package app.appbar;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import app.shape.ShapeBackgroundDrawable;
import app.support.ErrorHelper;

/**
 * Repassa a fração animada ao drawable de fundo do {@link AppBarLayout}
 * e notifica os listeners registrados.
 */
public final class AppBarAnimator implements ValueAnimator.AnimatorUpdateListener {
  public final AppBarLayout appBarLayout;

  public final ShapeBackgroundDrawable shapeDrawable;

  public AppBarAnimator(AppBarLayout appBarLayout, ShapeBackgroundDrawable drawable) {
    this.appBarLayout = appBarLayout;
    this.shapeDrawable = drawable;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    int staticValue = AppBarLayout.B;
    // The animator must produce Float values, or this cast fails.
    float f = (float) animator.getAnimatedValue();
    shapeDrawable.setProgress(f);
    // instanceof is false for null, so a missing x is simply skipped.
    if (appBarLayout.x instanceof ShapeBackgroundDrawable) {
      ((ShapeBackgroundDrawable) appBarLayout.x).setProgress(f);
    }

    ArrayList listeners = appBarLayout.r;
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      throw ErrorHelper.castFailure(it);
    }

    AbstractCollection offsetListeners = appBarLayout.s;
    Iterator it2 = offsetListeners.iterator();
    while (it2.hasNext()) {
      ((AppBarLayout.c_2) it2.next()).a();
    }
  }
}
