/*
 * Holds one CollapsingToolbarLayout reference, assigned once in the constructor and final
 * afterwards.
 */
package app.appbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Guarda uma referência ao CollapsingToolbarLayout.
 */
public final class ToolbarHolder {
  public final CollapsingToolbarLayout toolbarLayout;

  public ToolbarHolder(CollapsingToolbarLayout toolbarLayout) {
    this.toolbarLayout = toolbarLayout;
  }
}
