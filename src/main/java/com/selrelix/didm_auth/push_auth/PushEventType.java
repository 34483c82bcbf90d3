/*
 * Tap event kinds; buildContentIntent stores the chosen name in the intent extras.
 */
package com.selrelix.didm_auth.push_auth;

public enum PushEventType {
    OPEN_AUTHENTICATION,
    OPEN_ALERT
}
