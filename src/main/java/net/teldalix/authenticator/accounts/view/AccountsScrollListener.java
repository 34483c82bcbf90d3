/*
 * Slides the accounts screen's add button along with each scroll of the account list.
 */
package net.teldalix.authenticator.accounts.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountsScrollListener extends RecyclerView.OnScrollListener {
    public final AccountsActivity activity;

    public AccountsScrollListener(AccountsActivity activity) {
        super();
        this.activity = activity;
    }

    // Moves the add button with the scroll, kept between 0 and 300 px
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View addButton = activity.addButton;
        // Scrolls before the button is set are ignored.
        if (addButton != null) {
            float translationY = addButton.getTranslationY() + (float) dy;
            // A step that would leave the range is dropped, not clamped. At 290, a dy of 20 gives
            // 310, so the button stays at 290.
            if (translationY >= 0.0F && translationY <= 300.0F) {
                addButton.setTranslationY(translationY);
            }
        }
    }
}
