package net.teldalix.did.push_auth.transaction.views;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

/**
 * Builds the push transaction view properties over the given persistence, so they start from the
 * values stored there.
 */
public class PushTransactionViewPropertiesFactory {

    public static PushTransactionViewProperties create(Context context, Persistence persistence) {
        return new PushTransactionViewProperties(persistence);
    }
}
