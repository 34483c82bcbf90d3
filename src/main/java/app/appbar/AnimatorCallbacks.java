/*
 * Dispatches each animation frame to one of four targets chosen by kind: a collapsing toolbar's
 * scrim alpha, the progress of a bottom sheet's shape drawable, the alpha of a holder's two
 * drawables, or a value forwarded to a text input layout. The target is stored untyped and cast on
 * every frame, so a kind paired with the wrong target type fails with ClassCastException on the
 * first update.
 */
package app.appbar;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.shape.ShapeBackgroundDrawable;
import app.shape.ShapeDrawableState;

/**
 * Callbacks genéricos para 4 usos:
 * 0 - alpha do scrim do CollapsingToolbarLayout
 * 1 - progresso do drawable do BottomSheetBehavior
 * 2 - alpha dos drawables e invalidação da view
 * demais - valor animado repassado ao TextInputLayout (A0.A(Float))
 */
public final class AnimatorCallbacks implements ValueAnimator.AnimatorUpdateListener {
  /**
   * Any value other than 0, 1 or 2 takes the default branch.
   */
  public final int kind;
  public final Object target;

  public AnimatorCallbacks(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    switch (kind) {
      default:
        {
          float fraction = (float) animator.getAnimatedValue();
          ((TextInputLayout) target).A0.A(fraction);
          return;
        }

      case 2:
        {
          // Scales a 0..1 fraction to 0..255 with truncation, e.g. 0.5F gives 127.
          int alpha = (int) ((float) animator.getAnimatedValue() * 255.0F);
          androidx.recyclerview.widget.b_2 holder = (androidx.recyclerview.widget.b_2) target;
          holder.c.setAlpha(alpha);
          holder.d.setAlpha(alpha);
          holder.s.invalidate();
          return;
        }

      case 1:
        {
          float fadeFraction = (float) animator.getAnimatedValue();
          ShapeBackgroundDrawable fadeDrawable = ((BottomSheetBehavior) target).i;
          if (fadeDrawable != null) {
            ShapeDrawableState fractionState = fadeDrawable.drawableState;
            // Skipping an unchanged value avoids marking and invalidating again when consecutive
            // frames repeat the same progress.
            if (fractionState.progress != fadeFraction) {
              fractionState.progress = fadeFraction;
              fadeDrawable.pathDirty = true;
              fadeDrawable.strokeDirty = true;
              fadeDrawable.invalidateSelf();
            }
          }
          return;
        }

      case 0:
        ((CollapsingToolbarLayout) target).setScrimAlpha((Integer) animator.getAnimatedValue());
        return;

    }
  }
}
