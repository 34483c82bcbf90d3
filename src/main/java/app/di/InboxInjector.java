/*
 * Declares members injection for InboxActivity, with a nested Builder for the same type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.inbox.InboxActivity;

public interface InboxInjector extends AndroidInjector<InboxActivity> {

    abstract class Builder extends AndroidInjector.Builder<InboxActivity> {
    }

}
