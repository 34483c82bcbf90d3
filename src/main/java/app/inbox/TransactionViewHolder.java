/*
 * Looks up a transaction row's icon, name, date and status views once by id, so binding can reuse
 * them. It also keeps the inflated row view.
 */
package app.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w_2;

import com.privelio.authenticator.R;

public final class TransactionViewHolder extends w_2 {
    public final ImageView icon;
    public final TextView nameView;
    public final TextView dateView;
    public final TextView statusView;
    public final View itemView;

    public TransactionViewHolder(View inflate) {
        super(inflate);
        this.icon = (ImageView) inflate.findViewById(R.id.iv_type_icon);
        this.nameView = (TextView) inflate.findViewById(R.id.txt_name);
        this.dateView = (TextView) inflate.findViewById(R.id.txt_date);
        this.statusView = (TextView) inflate.findViewById(R.id.txt_status);
        // Stores the row view in this class's own field, which the adapter uses to attach the
        // click listener.
        this.itemView = inflate;
    }
}
