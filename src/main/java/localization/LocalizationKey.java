/*
 * Names for localization failures; the resolver logs each constant's name(), not the text given to
 * the constructor.
 */
package localization;

public enum LocalizationKey {
    NO_AVAILABLE_DICTIONARY("No dictionary found"),
    KEY_NOT_FOUND("Key not found in dictionary"),
    LANGUAGE_ENTRY_NOT_FOUND("Language entry not found");

    LocalizationKey(String s) {
    }
}
