/*
 * Declares an interface with no members of its own that only extends WidgetContract.
 */
package app.appbar;

import app.widget.WidgetContract;

public interface AppBarDrawableContract extends WidgetContract {}
