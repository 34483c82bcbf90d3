/*
 * On each frame, blends the layout's w color toward the default color of the given ColorStateList
 * by the animated fraction and fills the background drawable with the result. It also tints the
 * layout's x drawable when y equals targetColor, then notifies the entries of s through a().
 */
package app.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;

import app.color.ColorBlender;
import app.shape.ShapeBackgroundDrawable;

/**
 * Atualiza a cor de fundo do {@link AppBarLayout} a cada passo da animação,
 * misturando as cores conforme a fração animada.
 */
public final class ToolbarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final AppBarLayout appBarLayout;
  public final ColorStateList colorStateList;
  public final ShapeBackgroundDrawable backgroundDrawable;
  /**
   * Compared with equals, so a null targetColor never matches and x stays untinted.
   */
  public final Integer targetColor;

  public ToolbarColorUpdater(
      AppBarLayout appBarLayout,
      ColorStateList colorStateList,
      ShapeBackgroundDrawable backgroundDrawable,
      Integer targetColor) {
    this.appBarLayout = appBarLayout;
    this.colorStateList = colorStateList;
    this.backgroundDrawable = backgroundDrawable;
    this.targetColor = targetColor;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    AbstractCollection array = appBarLayout.s;
    ArrayList arrayList = appBarLayout.r;
    // The animator must yield Float values; an Integer animator fails this cast.
    float fraction = ((Float) animator.getAnimatedValue()).floatValue();
    int blendedColor =
        ColorBlender.blend(
            appBarLayout.w,
            colorStateList.getDefaultColor(),
            fraction);
    // valueOf wraps the single blended color, so every state draws the same color.
    backgroundDrawable.setFillColor(ColorStateList.valueOf(blendedColor));
    if (appBarLayout.x != null
        && appBarLayout.y != null
        && appBarLayout.y.equals(targetColor)) {
      appBarLayout.x.setTint(blendedColor);
    }
    if (!arrayList.isEmpty()) {
      int size = arrayList.size();
      for (int i = 0; i < size; ++i) {
        if (arrayList.get(i) != null) {
          throw new ClassCastException();
        }
        boolean b = backgroundDrawable.drawableState.delegate != null;
        if (b) {
          throw null;
        }
      }
    }
    if (!array.isEmpty()) {
      for (AppBarLayout.c_2 listener : (Iterable<AppBarLayout.c_2>) array) {
        listener.a();
      }
    }
  }
}
