/*
 * Resolves a string setting from the device preference store held by the preferences object,
 * falling back to the value from saveConfig when the key is absent or stored as an empty string.
 */
package config;

import app.prefs.ConfigPreferences;
import app.prefs.ConfigStore;
import app.prefs.RegistrationStore;
import app.prefs.SdkVersionStore;
import devicestore.DevicePreferences;
import strings.StringTable;

public final class ValueResolver {

    public final ConfigStore config;

    public final ConfigPreferences preferences;

    public final SdkVersionStore defaults;

    public final RegistrationStore environment;

    public ValueResolver(
            ConfigStore config,
            ConfigPreferences preferences,
            SdkVersionStore defaults,
            RegistrationStore environment
    ) {
        this.config = config;
        this.preferences = preferences;
        this.defaults = defaults;
        this.environment = environment;

    }
    /**
     * A stored non-empty value is returned unchanged, while a missing key or a stored empty string
     * both yield saveConfig().value cast to String.
     */
    public final String resolveString() {
        DevicePreferences prefs = preferences.store;
        if (prefs.hasKey(StringTable.get(1))) {
            String type = prefs.getRaw(StringTable.get(1));
            if (type.equals(""))
                type = (String) preferences.saveConfig().value;
            return type;
        } else {
            return (String) preferences.saveConfig().value;
        }
    }

}
