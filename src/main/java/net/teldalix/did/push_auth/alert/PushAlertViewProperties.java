/*
 * Exposes the host-configured approve button text and notification icon resource, both read from
 * persistence.
 */
package net.teldalix.did.push_auth.alert;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.locator.AppComponentProvider;

public class PushAlertViewProperties{

    public String APPROVE;

    /**
     * These deprecated codes are not assigned here and stay null unless callers set them.
     */
    @Deprecated
    public String SERVER_RESPONSE_CODE_96;
    @Deprecated
    public String SERVER_RESPONSE_CODE_98;
    @Deprecated
    public String SERVER_RESPONSE_CODE_99;
    @Deprecated
    public String SERVER_RESPONSE_CODE_1020;

    public Integer NOTIFICATION_ICON_RESOURCE;
    private final Persistence persistence;

    /**
     * Both getters run while their fields are still null, so each construction reads fresh
     * persisted values; the icon defaults to 0 and the text to a placeholder.
     */
    public PushAlertViewProperties(Context context) {
        persistence = AppComponentProvider.provideAppComponent(context).persistence();
        NOTIFICATION_ICON_RESOURCE = getNotificationIconResource();
        APPROVE = getApproveText();
        }

    private String getApproveText(){
        if (APPROVE == null) {
            APPROVE = persistence.get("push_alert_approve_button_text", "<PushAlertViewProperties.APPROVE>");
            }
        return APPROVE;
        }

    private Integer getNotificationIconResource(){
        if(NOTIFICATION_ICON_RESOURCE==null) {
            NOTIFICATION_ICON_RESOURCE = persistence.get("icon_push_alert_notification",0);
            }
        return NOTIFICATION_ICON_RESOURCE;
        }
    }
