package app.accounts;

import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.datastore.preferences.protobuf.t;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.privelio.authenticator.R;

import api.ApiClient;
import app.sdk.auth.AuthManager;
import menus.PopupMenuInflater;
import popup.MenuWrapper;
import popup.PopupMenuHelper;
import app.secure.SecureSessionStore;

/**
 * Builds the inbox, edit and delete popup for one account row, anchored on that row's menu button.
 */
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
        AccountsView listener = adapter.listener;
        ImageButton menuButton = this.holder.menuButton;
        // The account is looked up in the adapter's list at click time, using the position bound
        // to this row.
        Account account = (Account) adapter.accounts.get(this.position);
        AccountsActivity2 activity = (AccountsActivity2) listener;
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(activity, R.style.PopupMenuOverlapAnchor);
        SecureSessionStore wrapper = new SecureSessionStore(themeWrapper, menuButton);
        PopupMenuInflater inflater = new PopupMenuInflater(themeWrapper);
        MenuWrapper menu = (MenuWrapper) wrapper.engine;
        inflater.inflate(R.menu.menu_account_card, menu);
        MenuItem inboxItem = menu.findItem(R.id.inbox_menu);
        t translations = activity.translations;
        // When the activity has no translations, every menu title is set to null.
        inboxItem.setTitle(translations != null ? translations.x("menu_inbox_item_i18n") : null);
        MenuItem editItem = menu.findItem(R.id.edit_menu);
        translations = activity.translations;
        editItem.setTitle(translations != null ? translations.x("menu_edit_item_i18n") : null);
        MenuItem removeItem = menu.findItem(R.id.delete_menu);
        translations = activity.translations;
        removeItem.setTitle(translations != null ? translations.x("menu_delete_item_i18n") : null);
        AuthManager interactor = activity.interactor;
        ApiClient apiClient = (ApiClient) interactor.state;
        // The inbox entry shows only when both the inbox setting and push are enabled.
        inboxItem.setVisible(apiClient.service.getSettings().getInbox().getEnabled() && apiClient.service.getSettings().getPushEnabled());
        AuthManager presenter;
        wrapper.store = new AccountWithPresenter(account, presenter = activity.getPresenter());
        Integer accountNameLimit = ((ApiClient) presenter.owner).service.getSettings().getConfig().getAccountNameLimit();
        // Only a name limit of exactly 0 hides the edit entry. A null limit or any other value
        // leaves it visible.
        if (accountNameLimit != null && accountNameLimit.intValue() == 0) {
            menu.findItem(R.id.edit_menu).setVisible(false);
        }

        PopupMenuHelper menuPopupHelper = (PopupMenuHelper) wrapper.credential;
        // A second tap while the popup is open does nothing. A missing anchor throws instead of
        // showing.
        if (!menuPopupHelper.isShowing()) {
            if (menuPopupHelper.anchorView == null) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            } else {
                menuPopupHelper.show(0, 0, false, false);
            }
        }
    }
}
