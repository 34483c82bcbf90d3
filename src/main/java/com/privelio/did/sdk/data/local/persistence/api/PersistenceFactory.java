/*
 * Static factory that wraps the given SharedPreferences in a new SharedPreferencesPersistence on
 * every call and exposes it only through the Persistence interface.
 */
package com.privelio.did.sdk.data.local.persistence.api;

import android.content.SharedPreferences;

import com.privelio.did.sdk.data.local.persistence.sharedprefs.SharedPreferencesPersistence;

public class PersistenceFactory {

    private PersistenceFactory() {
        // Utility class
    }

    public static Persistence getNewPersistenceInstance(SharedPreferences preferences) {
        return new SharedPreferencesPersistence(preferences);
    }
}
