/*
 * Creates one SdkSession and attaches a new SdkModel to it during construction, so the session
 * starts with a model.
 */
package session;

import com.selrelix.didm_auth.common.registration.model.request.SdkModel;

import sdkmodel.SdkSession;

public class SessionHolder {

    public final SdkSession session = new SdkSession();

    public SessionHolder() {
        session.setSdkModel(new SdkModel());

    }
}
