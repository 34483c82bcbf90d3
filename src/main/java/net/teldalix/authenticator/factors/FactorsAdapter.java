/*
 * RecyclerView adapter that shows one cell per factor. Each cell's icon is chosen from the
 * factor's icon name, and its title is looked up through LocalizedStrings by the factor's label
 * key. Each view holder remembers the factor it was last bound to. A tap on the cell or its icon
 * hands that factor to the listener given to the constructor. The list is stored as passed, so its
 * size drives getItemCount.
 */
package net.teldalix.authenticator.factors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.teldalix.authenticator.model.AppIconsEnum;
import net.teldalix.authenticator.model.Factor;

public class FactorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnFactorClickListener listener = null;
    private List<Factor> factors = new ArrayList<>();

    private LocalizedStrings translator;

    public FactorsAdapter(LocalizedStrings translator,
                          List<Factor> factors,
                          OnFactorClickListener listener) {
        this.listener = listener;
        this.factors = factors;
        this.translator = translator;
    }

    private int iconResource(String icon) {
        // A null from valueOf throws NullPointerException here rather than inside the switch; any
        // value not matched by the four cases gets the soft OTP icon.
        switch (Objects.requireNonNull(AppIconsEnum.Companion.valueOf(icon))) {
            case OFFLINE_OTP:
                return R.drawable.auth_ic_offline_authentication;
            case QR_AUTH:
                return R.drawable.auth_ic_qr_authentication;
            case CHALLENGE_PUSH:
                return R.drawable.auth_ic_challenge_push;
            case CHALLENGE_OTP:
                return R.drawable.auth_ic_challege_otp;
            default:
                return R.drawable.auth_ic_soft_otp;
        }
    }

    @Override
    public int getItemCount() {
        return factors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_factor, parent, false);
        return new FactorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list leaves the holder with whatever it showed before.
        if (position >= factors.size()) {
            return;
        }

        final FactorViewHolder factorHolder = (FactorViewHolder) holder;
        final Factor factor = factors.get(position);
        // The click listener is created once per holder, so it reads this field to report the
        // factor at the holder's current position, not the one it first showed.
        factorHolder.factor = factor;

        factorHolder.iconView.setImageResource(iconResource(factor.getIcon()));
        factorHolder.titleView.setText(translator.getString(factor.getLabel()));
    }

    public class FactorViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        /**
         * Stays null until the first bind, so a tap before that passes null, which
         * FactorsPresenterImpl ignores.
         */
        Factor factor = null;

        FactorViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.btn_factor);
            titleView = itemView.findViewById(R.id.title_factor);

            View.OnClickListener clickListener = v -> {
                if (listener != null) {
                    listener.onFactorClick(factor);
                }
            };

            itemView.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);
        }
    }

    public interface OnFactorClickListener {
        void onFactorClick(Factor factor);
    }
}
