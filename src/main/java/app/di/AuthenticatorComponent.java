/*
 * Lists the objects that receive field injection, which are the application plus several response,
 * status, error and category types. It also exposes a builder that takes the Application before
 * build returns the component.
 */
package app.di;

import android.app.Application;

import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.authenticator.entercode.ServerResponseCode;
import net.teldalix.authenticator.inbox.InboxStatus;
import net.teldalix.authenticator.offline.OfflineAuthError;
import net.teldalix.authenticator.transactiondetail.messages.InboxCategory;

public interface AuthenticatorComponent {

    void inject(AuthenticatorApplication application);

    void inject(ServerResponseCode target);

    void inject(InboxStatus target);

    void inject(OfflineAuthError target);

    /**
     * Overloads are chosen by the argument's static type, so this second ServerResponseCode class
     * needs its fully qualified name.
     */
    void inject(net.teldalix.authenticator.transactiondetail.messages.ServerResponseCode target);

    void inject(InboxCategory target);

    interface ComponentBuilder {

        ComponentBuilder setApplication(Application application);

        AuthenticatorComponent build();
    }

}
