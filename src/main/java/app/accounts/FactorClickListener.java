package app.accounts;

import android.content.Intent;
import android.view.View;

import com.selrelix.authenticator.factors.FactorsActivity;
import com.selrelix.authenticator.model.Factor;
import com.selrelix.authenticator.otp.OTPActivity;
import com.selrelix.authenticator.qrauthentication.QrAuthenticationActivity;

import api.ApiClient;
import app.sdk.auth.AuthManager;
import app.factors.ActionLookup;
import factors.FactorAction;
import navigation.WhenMappings;

import java.util.ArrayList;

/**
 * Opens the screen for the tapped account row, chosen from the first factor that is both enabled
 * and auto-shown.
 */
public final class FactorClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;

    public final int position;

    public FactorClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        AccountsActivity2 activity = (AccountsActivity2) this.adapter.listener;
        // Must be set before any intent is built, because every branch reads the position back
        // from presenter.state rather than from this.position.
        activity.selectedPosition = this.position;
        AuthManager presenter = activity.getPresenter();
        ArrayList<Factor> factors = ((ApiClient) presenter.owner).service.getFactors();

        // First factor that is both enabled and marked to be shown automatically
        Factor autoshowFactor = null;
        int size = factors.size();
        for (int index = 0; index < size; index++) {
            Factor factor = factors.get(index);
            // A null enabled or autoshow flag counts as false, and the null checks keep the
            // unboxing from throwing.
            if (factor.getEnabled() != null && factor.getEnabled()
                    && factor.getAutoshow() != null && factor.getAutoshow()) {
                autoshowFactor = factor;
                break;
            }
        }

        AccountsActivity2 view;
        Intent intent;
        if (autoshowFactor != null) {
            FactorAction action = ActionLookup.findByAction(autoshowFactor.getAction());
            // An unknown action maps to -1 and falls to the default branch. Mapping value 1 opens
            // QR authentication, 2 opens OTP, and anything else opens the factor list.
            switch (action == null ? -1 : WhenMappings.$EnumSwitchMapping$0[action.ordinal()]) {
                case 1:
                    view = (AccountsActivity2) presenter.state;
                    intent = new Intent(view, QrAuthenticationActivity.class);
                    intent.putExtra("ACCOUNT_LIST_POSITION", view.selectedPosition);
                    view.startActivity(intent);
                    return;
                case 2:
                    view = (AccountsActivity2) presenter.state;
                    intent = new Intent(view, OTPActivity.class);
                    intent.putExtra("ACCOUNT_LIST_POSITION", view.selectedPosition);
                    view.startActivity(intent);
                    return;
                default:
                    view = (AccountsActivity2) presenter.state;
                    intent = new Intent(view, FactorsActivity.class);
                    intent.putExtra("ACCOUNT_LIST_POSITION", view.selectedPosition);
                    view.startActivity(intent);
            }
        } else {
            // With no auto-shown factor, the row always opens the factor list.
            view = (AccountsActivity2) presenter.state;
            intent = new Intent(view, FactorsActivity.class);
            intent.putExtra("ACCOUNT_LIST_POSITION", view.selectedPosition);
            view.startActivity(intent);
        }
    }
}
