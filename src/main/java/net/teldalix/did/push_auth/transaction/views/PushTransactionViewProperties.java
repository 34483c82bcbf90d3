/*
 * Holds the button texts, icon resource ids, quick-action flag and server response code strings
 * for push transaction views. Each property is backed by a persistence key with a fixed default.
 * The constructor fills most fields from the store. Each getter returns the field when it is
 * non-null and otherwise reads the key again with the same default. Setters change only the
 * in-memory field and never write to the store, so a value set here is visible only through this
 * instance.
 */
package net.teldalix.did.push_auth.transaction.views;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

public class PushTransactionViewProperties {
    /**
     * Read whenever a property's field is null; this class never writes to it.
     */
    private final Persistence preferences;
    /**
     * Each code string is resolved in the constructor from the
     * PUSH_TRANSACTION_SERVER_RESPONSE_CODE_ key ending in its number.
     */
    private String serverResponseCode1001;
    private String serverResponseCode1020;
    private String serverResponseCode1002;
    private String serverResponseCode1012;
    private String serverResponseCode1021;
    private String serverResponseCode1022;
    private String serverResponseCode96;
    private String serverResponseCode98;
    private String serverResponseCode99;
    private String confirmText;
    private Integer confirmIconResource;
    private String declineText;
    private Integer declineIconResource;
    /**
     * Unlike the other properties, this one is not filled in the constructor, so until it is set,
     * every getter call reads icon_push_notification with default 0.
     */
    private Integer notificationIconResource;
    private Boolean enableNotificationQuickActions;

    /**
     * All fields are still null here, so each resolve call reads the store. Once a field holds a
     * non-null value, later store changes for that key no longer show through its getter unless a
     * setter resets the field to null.
     */
    public PushTransactionViewProperties(Persistence store) {
        this.preferences = store;

        // Example: if the store returns "OK" for confirm_text, confirmText keeps "OK" even if the
        // stored value changes after construction.
        confirmText = resolveString(confirmText, "confirm_text", "Confirm");
        declineText = resolveString(declineText, "decline_text", "Decline");
        confirmIconResource = resolveInteger(confirmIconResource, "push_notification_confirm_icon", 0);
        declineIconResource = resolveInteger(declineIconResource, "push_notification_decline_icon", 0);
        enableNotificationQuickActions =
                resolveBoolean(enableNotificationQuickActions,
                "enable_push_compat_button_action", true);

        // Code 96 falls back to the literal "96"; the other codes fall back to fixed bracketed
        // strings that name their property.
        serverResponseCode96 = resolveString(serverResponseCode96, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_96", "96");
        serverResponseCode98 = resolveString(serverResponseCode98, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_98", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
        serverResponseCode1012 = resolveString(serverResponseCode1012, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1012", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
        serverResponseCode1002 = resolveString(serverResponseCode1002, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1002", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
        serverResponseCode1020 = resolveString(serverResponseCode1020, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1020", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
        serverResponseCode1001 = resolveString(serverResponseCode1001, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1001", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1001>");
        serverResponseCode1021 = resolveString(serverResponseCode1021, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1021", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
        serverResponseCode1022 = resolveString(serverResponseCode1022, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1022", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
        serverResponseCode99 = resolveString(serverResponseCode99, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_99", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
    }

    /**
     * A non-null field always wins; a null one means a store lookup, so the constructor, the
     * getter and a setter given null all share one key and default pair per property.
     */
    private String resolveString(String value, String key, String defaultValue) {
        return value == null ? preferences.get(key, defaultValue) : value;
    }

    /**
     * Same field-then-store rule for the icon ids, with 0 as the fallback each caller passes.
     */
    private Integer resolveInteger(Integer value, String key, int defaultValue) {
        return value == null ? preferences.get(key, defaultValue) : value;
    }

    /**
     * Same rule for the quick-action flag, which falls back to true.
     */
    private Boolean resolveBoolean(Boolean value, String key, boolean defaultValue) {
        return value == null ? preferences.get(key, defaultValue) : value;
    }

    /**
     * The key and default are repeated here so that a field cleared by setConfirm(null) resolves
     * exactly as it did at construction.
     */
    public String getConfirm() {
        return resolveString(confirmText, "confirm_text", "Confirm");
    }

    public Integer getConfirmIconResource() {
        return resolveInteger(confirmIconResource, "push_notification_confirm_icon", 0);
    }

    public String getDecline() {
        return resolveString(declineText, "decline_text", "Decline");
    }

    public Integer getDeclineIconResource() {
        return resolveInteger(declineIconResource, "push_notification_decline_icon", 0);
    }

    /**
     * Returns true from the default when neither the field nor the store supplies a value, so
     * quick actions are on unless turned off.
     */
    public Boolean getEnableNotificationQuickActions() {
        return resolveBoolean(enableNotificationQuickActions, "enable_push_compat_button_action", true);
    }

    /**
     * Example: before setNotificationIconResource is called, this returns the store's
     * icon_push_notification value or 0; after setting 42 it returns 42 without reading the store.
     */
    public Integer getNotificationIconResource() {
        return resolveInteger(notificationIconResource, "icon_push_notification", 0);
    }

    /**
     * The deprecated response code getters follow the same field-then-store rule, each with the
     * key and default used in the constructor.
     */
    @Deprecated public String getServerResponseCode1001() {
        return resolveString(serverResponseCode1001, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1001", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1001>");
    }

    @Deprecated public String getServerResponseCode1002() {
        return resolveString(serverResponseCode1002, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1002", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
    }

    @Deprecated public String getServerResponseCode1012() {
        return resolveString(serverResponseCode1012, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1012", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
    }

    @Deprecated public String getServerResponseCode1020() {
        return resolveString(serverResponseCode1020, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1020", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
    }

    @Deprecated public String getServerResponseCode1021() {
        return resolveString(serverResponseCode1021, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1021", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
    }

    @Deprecated public String getServerResponseCode1022() {
        return resolveString(serverResponseCode1022, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1022", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
    }

    @Deprecated public String getServerResponseCode96() {
        return resolveString(serverResponseCode96, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_96", "96");
    }

    @Deprecated public String getServerResponseCode98() {
        return resolveString(serverResponseCode98, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_98", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
    }

    @Deprecated public String getServerResponseCode99() {
        return resolveString(serverResponseCode99, "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_99", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
    }

    /**
     * Kept only in this object; passing null brings back the confirm_text lookup.
     */
    public void setConfirm(String confirm) {
        this.confirmText = confirm;
    }

    public void setConfirmIconResource(Integer confirmIconResource) {
        this.confirmIconResource = confirmIconResource;
    }

    public void setDecline(String decline) {
        this.declineText = decline;
    }

    public void setDeclineIconResource(Integer declineIconResource) {
        this.declineIconResource = declineIconResource;
    }

    /**
     * Passing null makes the getter read enable_push_compat_button_action again, default true.
     */
    public void setEnableNotificationQuickActions(Boolean enableNotificationQuickActions) {
        this.enableNotificationQuickActions = enableNotificationQuickActions;
    }

    /**
     * Overrides icon_push_notification for this instance only; the store keeps its value.
     */
    public void setNotificationIconResource(Integer notificationIconResource) {
        this.notificationIconResource = notificationIconResource;
    }

    /**
     * The deprecated response code setters change only the field; null makes the matching getter
     * read the store again.
     */
    @Deprecated public void setServerResponseCode1001(String serverResponseCode1001) {
        this.serverResponseCode1001 = serverResponseCode1001;
    }

    @Deprecated public void setServerResponseCode1002(String serverResponseCode1002) {
        this.serverResponseCode1002 = serverResponseCode1002;
    }

    @Deprecated public void setServerResponseCode1012(String serverResponseCode1012) {
        this.serverResponseCode1012 = serverResponseCode1012;
    }

    @Deprecated public void setServerResponseCode1020(String serverResponseCode1020) {
        this.serverResponseCode1020 = serverResponseCode1020;
    }

    @Deprecated public void setServerResponseCode1021(String serverResponseCode1021) {
        this.serverResponseCode1021 = serverResponseCode1021;
    }

    @Deprecated public void setServerResponseCode1022(String serverResponseCode1022) {
        this.serverResponseCode1022 = serverResponseCode1022;
    }

    @Deprecated public void setServerResponseCode96(String serverResponseCode96) {
        this.serverResponseCode96 = serverResponseCode96;
    }

    @Deprecated public void setServerResponseCode98(String serverResponseCode98) {
        this.serverResponseCode98 = serverResponseCode98;
    }

    @Deprecated public void setServerResponseCode99(String serverResponseCode99) {
        this.serverResponseCode99 = serverResponseCode99;
    }
}
