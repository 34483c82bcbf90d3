/*
 * RecyclerView adapter that renders each TransactionInfo as a row showing a type icon, subject,
 * formatted timestamp and coloured status label. It keeps a reference to the list it was given. On
 * each bind it looks up the InboxStatus for the row's status code to get the localized label and
 * colour. Tapping a row passes that row's TransactionInfo to the OnTransactionClickListener, which
 * InboxActivity implements to open the detail screen.
 */
package net.teldalix.authenticator.inbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import java.util.List;

import app.util.TransactionDateFormat;
import net.teldalix.authenticator.utils.views.DateFormatter;
import net.teldalix.did.common.transaction.TransactionInfo;

class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private final List<TransactionInfo> transactions;
    private final Context context;
    private final OnTransactionClickListener listener;

    public TransactionAdapter(List<TransactionInfo> transactions, Context context, OnTransactionClickListener listener) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
    }

    /**
     * Compares the numeric values of the types. Only alerts and authentications have icons, and
     * any other type throws during binding.
     */
    private Drawable pickIcon(TransactionInfo info) {
        if (info.type.getValue() == TransactionInfo.TransactionType.PUSH_ALERT.getValue()) {
            return context.getResources().getDrawable(R.drawable.auth_ic_inbox_alert);
        } else if (info.type.getValue() == TransactionInfo.TransactionType.PUSH_AUTHENTICATION.getValue()) {
            return context.getResources().getDrawable(R.drawable.auth_ic_inbox_push);
        }
        throw new AssertionError();
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        final TransactionInfo info = transactions.get(position);

        holder.icon.setImageDrawable(pickIcon(info));
        holder.nameText.setText(info.subject);
        holder.dateText.setText(DateFormatter.formatTimestamp(info.timeStamp, TransactionDateFormat.TRANSACTION_INBOX));

        // A status code with no matching InboxStatus makes fromCode throw, which aborts binding of
        // this row.
        InboxStatus status = InboxStatus.fromCode(info.status.getValue());
        holder.statusText.setText(status.getLabel());
        holder.statusText.setTextColor(context.getResources().getColor(status.getColorRes()));

        // The click listener is reset on every bind because holders are reused. It captures this
        // position's info, so a recycled row reports the transaction it currently shows.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onTransactionClick(info);
            }
        });
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View view =  LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nameText, dateText, statusText;
        private View root;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.iv_type_icon);
            this.nameText = itemView.findViewById(R.id.txt_name);
            this.dateText = itemView.findViewById(R.id.txt_date);
            this.statusText = itemView.findViewById(R.id.txt_status);

            this.root = itemView;
        }

    }

    public interface OnTransactionClickListener {
        void onTransactionClick(TransactionInfo info);
    }
}
