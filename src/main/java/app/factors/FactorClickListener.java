/*
 * Click handler shared by two lists, with the branch chosen by kind. With kind 0, holder must be a
 * FactorsAdapter and item a FactorViewHolder, and the click opens the OTP or QR authentication
 * screen for the factor's action. Any other kind treats them as a TransactionAdapter and a
 * TransactionInfo and opens the transaction detail screen. The constructor arguments must match
 * the kind, or the casts in onClick throw ClassCastException.
 */
package app.factors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.inbox.TransactionAdapter;

import queue.ConflatedQueue;

import com.selrelix.authenticator.factors.FactorsActivity;
import com.selrelix.authenticator.inbox.InboxActivity;
import com.selrelix.authenticator.model.Factor;
import com.selrelix.authenticator.otp.OTPActivity;
import com.selrelix.authenticator.qrauthentication.QrAuthenticationActivity;
import com.selrelix.authenticator.transactiondetail.TransactionDetailActivity;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.google.gson.Gson;

import java.util.Objects;

public final class FactorClickListener implements View.OnClickListener {
    /**
     * FactorsAdapter passes 0, so its rows take the factor branch.
     */
    public final int kind;
    public final RecyclerView.b_2 holder;
    public final Object item;

    public FactorClickListener(RecyclerView.b_2 adapter, Object item, int kind) {
        this.kind = kind;
        this.holder = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FactorsAdapter adapter = (FactorsAdapter) holder;
                FactorViewHolder viewHolder = (FactorViewHolder) item;
                ConflatedQueue listener = adapter.listener;
                Factor factor = viewHolder.factor;
                // Fails when the row was never bound, because binding is what sets factor.
                if (factor == null) {
                    gd.j_2.g("factor");
                    throw null;
                }
                // The adapter's listener target must be the FactorsActivity, and its presenter's
                // view state supplies the activity to launch from.
                FactorsViewState viewState = ((FactorsActivity) listener.target).getPresenter();
                // Factors with no action, or with an action that matches no FactorAction, are
                // ignored without any feedback.
                if (factor.getAction() == null) {
                    break;
                }
                if (ActionLookup.findByAction(factor.getAction()) == null) {
                    break;
                }

                FactorAction action = ActionLookup.findByAction(factor.getAction());
                Objects.requireNonNull(action);
                // Ordinal 1 opens OTPActivity, ordinal 0 opens QrAuthenticationActivity, and any
                // other ordinal does nothing.
                switch (action.ordinal()) {
                    case 1:
                        FactorsActivity view = viewState.view;
                        if (view == null) {
                            gd.j_2.g("view");
                            throw null;
                        }

                        Intent intent = new Intent(view, OTPActivity.class);
                        // Both screens receive the activity's current account list position under
                        // the same extra key.
                        intent.putExtra("ACCOUNT_LIST_POSITION", view.accountListPosition);
                        view.startActivity(intent);
                        break;

                    case 0:
                        view = viewState.view;
                        if (view == null) {
                            gd.j_2.g("view");
                            throw null;
                        }

                        intent = new Intent(view, QrAuthenticationActivity.class);
                        intent.putExtra("ACCOUNT_LIST_POSITION", view.accountListPosition);
                        view.startActivity(intent);
                        break;

                    default:
                        break;
                }

                break;

            default:
                TransactionAdapter adapter2 = (TransactionAdapter) holder;
                TransactionInfo item = (TransactionInfo) this.item;

                // The adapter's handler must be an InboxActivity, which serves as both the launch
                // context and the starter.
                InboxActivity activity = (InboxActivity) adapter2.handler;

                Bundle bundle = new Bundle();
                // Gson serializes the transaction to JSON, so it travels as a plain string extra
                // under "TransactionInfo".
                bundle.putString("TransactionInfo", new Gson().toJson(item));
                Intent intent2 = new Intent(activity, TransactionDetailActivity.class);
                intent2.putExtras(bundle);
                activity.startActivity(intent2);
                break;
        }
    }
}
