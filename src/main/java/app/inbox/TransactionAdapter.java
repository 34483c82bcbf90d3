/*
 * Binds a list of transactions to rows of R.layout.item_transaction. Each row gets an icon by
 * transaction type, the subject, and a date formatted in the application's first locale with a 12-
 * or 24-hour pattern. It also gets a status label and color from InboxStatus and a click listener.
 * Rows are created through TransactionViewHolder, and the item count is the list size.
 */
package app.inbox;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w_2;

import com.selrelix.authenticator.application.AuthenticatorApplication;
import com.selrelix.authenticator.inbox.InboxActivity;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.privelio.authenticator.R;

import app.factors.FactorClickListener;
import app.locale.LocaleHelper;
import app.locale.LocaleListHolder;
import app.locale.LocaleListWrapper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class TransactionAdapter extends RecyclerView.b_2 {
    public final Context context;
    public final List<TransactionInfo> transactions;
    public final InboxItemHandler handler;

    /**
     * The activity serves as both the context and the handler, so both fields point to one object.
     */
    public TransactionAdapter(List<TransactionInfo> list, InboxActivity inboxActivity, InboxActivity itemHandler) {
        this.context = inboxActivity;
        this.transactions = list;
        this.handler = itemHandler;
    }

    @Override
    public final int a() {
        return this.transactions.size();
    }

    @Override
    public final void c(w_2 viewHolder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) viewHolder;
        TransactionInfo transactionInfo = this.transactions.get(position);
        ImageView imageView = transactionViewHolder.icon;
        TextView statusView = transactionViewHolder.statusView;
        // Types are compared by their int values. Only PUSH_ALERT and PUSH_AUTHENTICATION are
        // expected, and any other type throws AssertionError while binding.
        if (transactionInfo.getType().getValue() == TransactionInfo.TransactionType.PUSH_ALERT.getValue()) {
            imageView.setImageDrawable(this.context.getDrawable(R.drawable.ic_auth_inbox_alert));
        } else if (transactionInfo.getType().getValue() == TransactionInfo.TransactionType.PUSH_AUTHENTICATION.getValue()) {
            imageView.setImageDrawable(this.context.getDrawable(R.drawable.ic_auth_inbox_push));
        } else {
            throw new AssertionError();
        }
        transactionViewHolder.nameView.setText(transactionInfo.getSubject());
        TextView dateView = transactionViewHolder.dateView;
        long timeStamp = transactionInfo.getTimeStamp();
        // Locale and the 24-hour setting come from the application instance, not from the
        // adapter's context.
        Context appContext = AuthenticatorApplication.instance;
        Configuration configuration = appContext.getResources().getConfiguration();
        LocaleListHolder localeListHolder;
        // On API 24 and above the configuration's locale list is used, and on older versions the
        // single configuration.locale.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = LocaleHelper.getLocales(configuration);
            localeListHolder = new LocaleListHolder(new LocaleListWrapper(localeList));
        } else {
            localeListHolder = LocaleListHolder.forLocale(configuration.locale);
        }
        Locale locale = localeListHolder.locales.get(0);
        // The pattern has two spaces before the time. h gives hours 1 to 12, so half past noon
        // shows as 12:30 PM.
        String pattern = DateFormat.is24HourFormat(appContext) ? "dd/MMM/yyyy  HH:mm" : "dd/MMM/yyyy  h:mm a";
        // The timestamp is formatted as epoch milliseconds. A new SimpleDateFormat is built on
        // every bind.
        dateView.setText(new SimpleDateFormat(pattern, locale).format(Long.valueOf(timeStamp)));
        // An unknown status code throws AssertionError from InboxStatus.fromCode and stops
        // binding.
        InboxStatus fromCode = InboxStatus.fromCode(transactionInfo.getStatus().getValue());
        statusView.setText(fromCode.strings.x(fromCode.labelKey));
        statusView.setTextColor(this.context.getResources().getColor(fromCode.colorRes));
        // The listener gets this adapter, the row's transaction and the constant 1.
        transactionViewHolder.itemView.setOnClickListener(new FactorClickListener(this, transactionInfo, 1));
    }

    @Override
    public final w_2 d(ViewGroup viewGroup) {
        return new TransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_transaction, viewGroup, false));
    }
}
