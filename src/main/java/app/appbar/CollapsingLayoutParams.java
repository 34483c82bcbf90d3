package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Parâmetros de layout de {@link FrameLayout} com dois campos extras
 * ({@code collapseMode} e {@code collapseParallax}).
 */
public final class CollapsingLayoutParams extends FrameLayout.LayoutParams {

  /**
   * Both extra fields start at 0 in every constructor; the attrs are not read for them here.
   */
  public int collapseMode;
  public float collapseParallax;

  public CollapsingLayoutParams(int width, int height) {
    super(width, height);
  }

  public CollapsingLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CollapsingLayoutParams(ViewGroup.LayoutParams params) {
    super(params);
  }
}
