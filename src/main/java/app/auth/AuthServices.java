/*
 * Holds an Android Context and fills its collaborator fields on demand from
 * ComponentLocator.from(context), keeping each value once fetched. getRegistrationClient builds a
 * PushAccountListStore from the token provider and the locator's client configuration and device
 * info. It calls getTokenProvider first, so that field is filled as a side effect. A static helper
 * builds AdditionalDefinition objects from four values.
 */
package app.auth;

import android.content.Context;

import accountstore.CryptoHelper;
import accountstore.NamesAccountListStore;
import accountstore.PushAccountListStore;

import client.ClientConfig;

import com.selrelix.didm_auth.common.registration.payload.response.AdditionalDefinition;
import com.selrelix.didm_auth.common.registration.payload.response.Definition;

import device.DeviceInfoSource;

import locator.ComponentLocator;

import preferences.PreferenceStore;
import preferences.PreferencesHolder;

public final class AuthServices {
    public final Context context;
    /**
     * These fields are public and non-final. A value assigned before the first getter call is
     * returned as is and is never replaced by the locator's.
     */
    public NamesAccountListStore registrationManager;
    public PushAccountListStore registrationClient;
    public PreferencesHolder tokenProvider;
    public PreferenceStore keyStore;
    public CryptoHelper cryptoHelper;

    public AuthServices(Context context) {
        this.context = context;
    }

    /**
     * The four arguments go to the setters unchanged, with no checks, and a new object is returned
     * on every call.
     */
    public static AdditionalDefinition createAdditionalDefinition(int id, String name, String status, Definition definition) {
        AdditionalDefinition additionalDefinition = new AdditionalDefinition();
        additionalDefinition.setId(id);
        additionalDefinition.setName(name);
        additionalDefinition.setStatus(status);
        additionalDefinition.setDefinition(definition);
        return additionalDefinition;
    }

    public final PushAccountListStore getRegistrationClient() {
        if (registrationClient == null) {
            // The locator values are cast to ClientConfig and DeviceInfoSource, so a value of
            // another type fails here with ClassCastException. The construction runs only while
            // the field is still null.
            registrationClient = new PushAccountListStore(context, getTokenProvider(), (ClientConfig) ComponentLocator.from(context).clientConfig.get(), (DeviceInfoSource) ComponentLocator.from(context).deviceInfo.get());
        }
        return registrationClient;
    }

    public final PreferencesHolder getTokenProvider() {
        if (tokenProvider == null) {
            tokenProvider = (PreferencesHolder) ComponentLocator.from(context).preferencesHolder.get();
        }
        return tokenProvider;
    }

    public final PreferenceStore getKeyStore() {
        if (keyStore == null) {
            keyStore = ComponentLocator.from(context).getPreferenceStore();
        }
        return keyStore;
    }
}
