/*
 * Holds what the inbox screen needs: the API client, the session store and a presenter reference.
 * The Context argument is not kept. inboxPresenter is mutable and must be assigned before any
 * response listener reads it.
 */
package app.inbox;

import android.content.Context;

import app.api.ApiClient;
import app.holder.TaggedValueHolder;

public final class InboxDependencies {
    public final ApiClient apiClient;
    public InboxPresenter inboxPresenter;
    public final TaggedValueHolder sessionStore;

    public InboxDependencies(Context context, TaggedValueHolder taggedValueHolder, ApiClient apiClient) {
        this.apiClient = apiClient;
        this.sessionStore = taggedValueHolder;
    }
}
