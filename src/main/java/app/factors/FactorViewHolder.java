/*
 * Row holder for the factor list. FactorsAdapter fills the icon and label views when it creates
 * the row and sets factor on every bind, and the click listener reads factor back.
 */
package app.factors;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w_2;

import com.selrelix.authenticator.model.Factor;

public final class FactorViewHolder extends w_2 {
    public ImageView iconView;
    public TextView labelView;
    /**
     * Null until the row is first bound, and a click in that state throws in FactorClickListener.
     */
    public Factor factor;

    public FactorViewHolder(View itemView) {
        super(itemView);
    }
}
