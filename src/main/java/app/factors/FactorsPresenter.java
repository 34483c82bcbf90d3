/*
 * Presenter for the factors screen. It holds its collaborators, which are the API client, the
 * DetectID instance and the secure session store, and it also keeps a mutable view state and a
 * position.
 */
package app.factors;

import com.selrelix.didm_auth.DetectID;

import app.secure.SecureSessionStore;

import config.ApiClient;

public final class FactorsPresenter implements FactorsContract {
    public final ApiClient appConfigManager;
    public final DetectID detectId;
    public final SecureSessionStore authManager;
    public FactorsViewState state;
    public int position;

    static {
        new ClassInitHelper(0);
    }

    public FactorsPresenter(ApiClient appConfigManager, DetectID detectId, SecureSessionStore authManager) {
        this.appConfigManager = appConfigManager;
        this.detectId = detectId;
        this.authManager = authManager;
    }
}
