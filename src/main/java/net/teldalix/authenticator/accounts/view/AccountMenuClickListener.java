/*
 * Opens the popup menu of an account row, anchored at the row's menu button. It titles the inbox,
 * edit and delete items from the activity's translations and hands item taps to an
 * AccountWithPresenter bound to the row's account.
 */
package net.teldalix.authenticator.accounts.view;

import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;

import net.teldalix.did.common.account.Account;

public final class AccountMenuClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;

    public final AccountViewHolder holder;

    public final int position;

    public AccountMenuClickListener(AccountAdapter adapter, AccountViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        AccountAdapter adapter = this.adapter;
        AccountsActivity activity = adapter.listener;
        ImageButton menuButton = this.holder.menuButton;
        // The account is read from the adapter's list by the position captured when the row was
        // bound.
        Account account = adapter.accounts.get(this.position);
        PopupMenu popupMenu = new PopupMenu(activity, menuButton);
        // The inflated menu must hold the inbox, edit and delete items, since findItem returns
        // null for a missing id and setTitle would then throw.
        popupMenu.inflate(R.menu.menu_account_card);
        Menu menu = popupMenu.getMenu();
        LocalizedStrings translations = activity.translations;
        // Each title is looked up under the key that matches the name of the string resource
        // passed with it.
        menu.findItem(R.id.inbox_menu).setTitle(translations.getStringOrDefault("menu_inbox_item_i18n", R.string.menu_inbox_item_i18n));
        menu.findItem(R.id.edit_menu).setTitle(translations.getStringOrDefault("menu_edit_item_i18n", R.string.menu_edit_item_i18n));
        menu.findItem(R.id.delete_menu).setTitle(translations.getStringOrDefault("menu_delete_item_i18n", R.string.menu_delete_item_i18n));
        popupMenu.setOnMenuItemClickListener(new AccountWithPresenter(activity, account, activity.getPresenter()));
        popupMenu.show();
    }
}
