/*
 * Recycler adapter that shows one row per Factor. Creating a row inflates item_factor, keeps its
 * icon and label views in a FactorViewHolder and attaches one click listener to both the row and
 * the icon. Binding fills those views from the factor at that position. The row count is the list
 * size, and the listener routes clicks to the hosting activity.
 */
package app.factors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.t;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w_2;

import queue.ConflatedQueue;

import com.selrelix.authenticator.model.AppIconsEnum;
import com.selrelix.authenticator.model.Factor;
import com.privelio.authenticator.R;

import java.util.ArrayList;
import java.util.Objects;

public final class FactorsAdapter extends RecyclerView.b_2 {
    public final t localization;
    public final ArrayList<Factor> factors;
    public final ConflatedQueue listener;

    public FactorsAdapter(t localization, ArrayList<Factor> factors, ConflatedQueue listener) {
        this.localization = localization;
        this.factors = factors;
        this.listener = listener;
    }

    @Override
    public final int a() {
        return factors.size();
    }

    @Override
    public final void c(w_2 holder, int position) {
        // A position past the end of the list is ignored rather than throwing, so the row keeps
        // whatever it showed before.
        if (position >= factors.size()) {
            return;
        }

        FactorViewHolder viewHolder = (FactorViewHolder) holder;
        Factor factor = factors.get(position);
        // Stored on the holder so the shared click listener knows which factor was tapped.
        viewHolder.factor = factor;

        ImageView iconView = viewHolder.iconView;
        String icon = factor.getIcon();
        // If the icon name yields no AppIconsEnum, requireNonNull throws. QR_AUTH gets the QR
        // icon, and every other value gets the soft OTP icon.
        AppIconsEnum icon2 = AppIconsEnum.Companion.valueOf(icon);
        Objects.requireNonNull(icon2);
        int iconResource = icon2 == AppIconsEnum.QR_AUTH ?
                R.drawable.auth_ic_qr_authentication : R.drawable.auth_ic_soft_otp;
        iconView.setImageResource(iconResource);

        TextView labelView = viewHolder.labelView;
        String label = factor.getLabel();
        // The label string goes through localization, and its result is what the row shows.
        labelView.setText(localization.x(label));
    }

    @Override
    public final w_2 d(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_factor, parent, false);

        FactorViewHolder holder = new FactorViewHolder(v);
        View iconView = v.findViewById(R.id.btn_factor);
        holder.iconView = (ImageView) iconView;
        View labelView = v.findViewById(R.id.title_factor);
        holder.labelView = (TextView) labelView;

        // One listener per holder, built with kind 0 so onClick takes the factor branch. It is set
        // on both the row and the icon, so taps on either one do the same thing.
        FactorClickListener clickListener = new FactorClickListener(this, holder, 0);
        v.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);

        return holder;
    }
}
