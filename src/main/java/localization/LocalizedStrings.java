/*
 * String lookup by key, with an Android string resource id as the fallback.
 */
package localization;

public interface LocalizedStrings {
    public String getString(String key);
    public String getStringOrDefault(String key, int defaultValueId);
}
