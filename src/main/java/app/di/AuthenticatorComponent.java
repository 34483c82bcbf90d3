package app.di;

import android.app.Application;

import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.authenticator.entercode.EnterCodeInjectionTarget;
import net.teldalix.authenticator.inbox.InboxInjectionTarget;
import net.teldalix.authenticator.offline.OfflineAuthInjectionTarget;
import net.teldalix.authenticator.transactiondetail.parts.TransactionDetailChildInjectionTarget;
import net.teldalix.authenticator.transactiondetail.parts.TransactionDetailInjectionTarget;

/**
 * Java picks the inject overload by the argument's static type, so callers pass the declared
 * target type.
 */
public interface AuthenticatorComponent {

    void inject(AuthenticatorApplication application);

    void inject(EnterCodeInjectionTarget target);

    void inject(InboxInjectionTarget target);

    void inject(OfflineAuthInjectionTarget target);

    void inject(TransactionDetailInjectionTarget target);

    void inject(TransactionDetailChildInjectionTarget target);

    /**
     * setApplication supplies the Application that AppModule.provideContext turns into the
     * Context.
     */
    interface ComponentBuilder {

        ComponentBuilder setApplication(Application application);

        AuthenticatorComponent build();
    }

}
