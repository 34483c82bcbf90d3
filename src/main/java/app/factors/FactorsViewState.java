/*
 * Mutable link between the factors activity and its presenter. FactorClickListener reads view from
 * it to start screens.
 */
package app.factors;

import com.selrelix.authenticator.factors.FactorsActivity;

public final class FactorsViewState {
    public FactorsActivity view;
    public FactorsContract presenter;
}
