/*
 * Wraps one inflated account row and finds its menu button, name text and organization text once,
 * so each bind can set them without searching the row again.
 */
package net.teldalix.authenticator.accounts.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

/**
 * Holds the menu button and the name and organization texts of one account row.
 */
public final class AccountViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public final ImageButton menuButton;

    public final TextView nameText;

    public final TextView organizationText;

    public AccountViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // The casts require item_account to hold these ids as these view types; a missing id
        // leaves the field null, and a different type throws ClassCastException.
        View view = itemView.findViewById(R.id.ib_account_menu);
        this.menuButton = (ImageButton) view;
        view = itemView.findViewById(R.id.txt_account_name);
        this.nameText = (TextView) view;
        view = itemView.findViewById(R.id.txt_organization_name);
        this.organizationText = (TextView) view;
    }
}
