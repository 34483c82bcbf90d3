/*
 * Callback for an SDK version check: a support result or a failure.
 */
package net.teldalix.did.common.listener;

@Deprecated
public interface SdkSupportVersionResponseListener {

    void onSuccessResponse(boolean isCurrentVersionSupport);

    void onFailedResponse();

}
