/*
 * Looks up a translated string in a JSON dictionary, first by string key and then by language tag,
 * using the device locale captured at construction. The lookup tries the exact locale tag, then
 * any language key that contains the locale's language, then an Android string resource given by
 * id, then English. If all of these fail, it logs and returns an empty string. A null key or a
 * missing dictionary or entry is logged, but the lookup still continues through these steps.
 */
package localization;

import com.privelio.did.sdk.data.utils.LogMessagePriority;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.Logger;

import java.util.Locale;

import net.teldalix.authenticator.application.AuthenticatorApplication;

public class LocalizedStringResolver implements LocalizedStrings {
    private static final String TAG = "a";
    /**
     * Set once from Locale.getDefault(), so a locale change after construction does not affect
     * lookups.
     */
    Locale locale;
    /**
     * Expected shape: {key: {languageTag: text}}.
     */
    private JsonObject dictionary;
    private Logger logger;

    public LocalizedStringResolver(JsonObject original, Logger logger) {
        this.dictionary = original;
        this.locale = Locale.getDefault();
        this.logger = logger;
    }

    @Override
    public String getString(String key) {
        // -1 means no resource fallback, so the lookup falls through to English or to "".
        return getStringOrDefault(key, -1);
    }

    @Override
    public String getStringOrDefault(String key, int defaultValueId) {
        if (key == null)
            logger.log(TAG, "getLocalizedString", LocalizationKey.KEY_NOT_FOUND.name(), LogMessagePriority.IMPORTANT_AND_URGENT);
        if (dictionary == null || !dictionary.has(key))
            logger.log(TAG, "getLocalizedString", LocalizationKey.NO_AVAILABLE_DICTIONARY.name(), LogMessagePriority.IMPORTANT_AND_URGENT);

        JsonObject dictionarySection = dictionary == null ? null : dictionary.getAsJsonObject(key);
        String fullLanguageEntry = findMatchingLanguage(locale, dictionarySection);

        JsonElement baseLanguage = null;

        // Example: with locale es_CO and entry {"es_CO": "Hola", "en": "Hi"}, the exact tag gives
        // "Hola"; with locale es_MX the language match finds "es_CO" instead.
        if (dictionarySection != null && dictionarySection.has(locale.toString()))
            baseLanguage = dictionarySection.get(locale.toString());
        else if (fullLanguageEntry != null)
            baseLanguage = dictionarySection.get(fullLanguageEntry);
        else if (defaultValueId != -1) {
            return AuthenticatorApplication.getInstance().
                    getApplicationContext().getString(defaultValueId);
        } else if (findMatchingLanguage(Locale.ENGLISH, dictionarySection) != null)
            baseLanguage = dictionarySection.get(findMatchingLanguage(Locale.ENGLISH, dictionarySection));
        else {
            logger.log(TAG, "getLocalizedString", "Error getting translated string for key " + key, LogMessagePriority.IMPORTANT_AND_URGENT);
            return "";
        }

        return baseLanguage.getAsString();
    }

    /**
     * Uses a substring match, so language "es" matches "es_CO" or any key containing "es". It
     * returns the first hit in the order entry.keySet() yields them.
     */
    private String findMatchingLanguage(Locale locale, JsonObject entry) {
        if (locale == null || entry == null) return null;
        final String targetLanguage = locale.getLanguage();
        for (String languageKey: entry.keySet())
            if (languageKey.contains(targetLanguage))
                return languageKey;
        return null;
    }
}
