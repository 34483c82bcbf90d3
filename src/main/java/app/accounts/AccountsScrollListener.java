package app.accounts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Slides the add button down while the list scrolls down and back up while it scrolls up.
 */
public final class AccountsScrollListener extends RecyclerView.j_2 {
    public final AccountsActivity2 activity;

    public AccountsScrollListener(AccountsActivity2 activity) {
        super();
        this.activity = activity;
    }

    // Moves the add button with the scroll, kept between 0 and 300 px
    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        AccountsActivity2 activity = this.activity;
        View addButton = activity.addButton;
        if (addButton != null) {
            // An update that would leave 0 to 300 px is dropped rather than clamped. A large dy
            // can therefore leave the button short of either end. For example, from 250, dy 80
            // leaves it at 250.
            float translationY = addButton.getTranslationY() + (float) dy;
            if (translationY >= 0.0F && translationY <= 300.0F) {
                FloatingActionButton button = activity.addButton;
                button.setTranslationY(translationY);
            }
        }
    }
}
